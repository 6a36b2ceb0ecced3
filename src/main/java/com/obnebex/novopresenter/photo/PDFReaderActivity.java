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
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;
import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.UploadData;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.utils.LookupServerXmlParser;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.obnebex.novopresenter.voting.VotingActivity;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import com.obnebex.novopresenter.mirroring.VideoChunk;
import com.obnebex.novopresenter.utils.StudentInfo;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.Window;
import java.net.URL;
import java.nio.charset.Charset;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import android.content.ActivityNotFoundException;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.graphics.drawable.AnimationDrawable;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import com.radaee.pdf.Global;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import java.util.Calendar;
import android.content.res.Configuration;
import android.content.res.Resources;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.graphics.Canvas;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.widget.AbsListView;
import java.io.ByteArrayOutputStream;
import com.shyyko.zxing.quick.camera.PreviewCallback;
import android.provider.MediaStore;
import com.radaee.pdf.Page;
import com.radaee.view.PDFVPage;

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
	private FuncAdapter funcListAdapter = null;
	private GridView func_gv = null;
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
			if(NovoPresenterActivity.play_pause_state==Common.CMD.CM_VIEWER_PAUSE){
			}else if(NovoPresenterActivity.play_pause_state==Common.CMD.CM_VIEWER_RESUME){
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
			if(NovoPresenterActivity.play_pause_state==Common.CMD.CM_VIEWER_PAUSE){
			    showPlayPauseIcon();
			}else if(NovoPresenterActivity.play_pause_state==Common.CMD.CM_VIEWER_RESUME){
			    showPlayPauseIcon();
			}
		}
	};
	
	private PopupWindow pause_resume_stop_window;
	
	private SharedPreferences settings;
	
	private int accept_role;
	
	private String model;
	private int page_number=0;
	private int current_page = 0;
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
    Handler m_switch_mirror_size_handler = new Handler();
    Runnable m_switch_mirror_size_runnable = new Runnable() {

        @Override
        public void run() {
            Log.i("PDFReaderActivity", "m_switch_mirror_size_runnable");
            switchMirrorSize();
        }
    };

    /**
     * Handle all Messages that PDFReaderActivity cares about.
     */
    public Handler m_msgHandler = new Handler() {
        private static final int MSG_NEW_SCANNED_IP_ADDRESS = 200;

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case Common.CMD.REMOVE_REQUEST:
                    Log.i("PDFReaderActivity", "switchMirrorSize 2");
                    break;
                case Common.CMD.VIEWER_REQUEST:
                {
                    screenNumber = msg.arg1;
                    userID = msg.arg2;
                    acceptRole = PRESENTER;
                    accept_host_presenter_textview.setText(R.string.accept_presenter);
                    if (screenNumber == 100)
                    {
                        accept_host_presenter_dialog.dismiss();
                        if (NovoPresenterActivity.getTitlebarUserList() != null)
                            NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();

                    }
                    else if (screenNumber == 101) {
                        if (NovoPresenterActivity.getTitlebarUserList() != null)
                            NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.system_busy) + "\n" + getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    }
                    else {

                        accept_role_count = 23;
                        acceptRoleHandler.removeCallbacksAndMessages(null);
                        acceptRoleHandler.post(accept_role_runnable);
                        if (NovoPresenterActivity.g_is_edition == 1)
                        {
                            showAcceptHostPresenterDialog();
                        }
                        else if(NovoPresenterActivity.g_is_edition == 3)
                        {
                            showAcceptHostPresenterDialog();
						}
						else if (NovoPresenterActivity.g_is_edition == 4)
						{
							Log.e("PDFReaderActivity", "NovoPresenterActivity.g_is_edition==NovoPresenterActivity.EDUCATION_1_3");
							if (acceptRole == PRESENTER)
							{
								Log.e("PDFReaderActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, userID, screenNumber);
							}
						}
						else if(NovoPresenterActivity.g_is_edition == 2){
							if (acceptRole == PRESENTER) {
                                Log.e("PDFReaderActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
                                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, userID, screenNumber);
                            }
						}
					}
					break;
				}
                case Common.CMD.VIEWER_DENIED:
                case Common.CMD.MODERATOR_DENIED:
                {
                    if (msg.what == Common.CMD.MODERATOR_DENIED) {
                        accept_role = HOST;
                    } else {
                        accept_role = PRESENTER;
                    }
                    if (NovoPresenterActivity.getTitlebarUserList() != null)
                        NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();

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
                        new Handler().postDelayed(new Runnable() {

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
                        if (NovoPresenterActivity.getTitlebarUserList() != null)
                            NovoPresenterActivity.getTitlebarUserList().clearSelection();
                    } else {
                        accept_role = PRESENTER;
                    }
                    if (NovoPresenterActivity.getTitlebarUserList() != null)
                        NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
                    showRequestIsAccepted();
                    updateLayout();
                    refreshProjection();
                    break;
                }

                case Common.CMD.VIEWER_RELEASE:
                    if (CommTask.double_rva_version >= 2.5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        NovoPresenterActivity.stopMediaProjection();
                    }
                    NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();

                    NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_STOPPED;
                    if (NovoPresenterActivity.bTablet) {

                        titlebar_play_pause.setVisibility(View.INVISIBLE);
                    }


                    break;
                case Common.CMD.MODERATOR_REQUEST:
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
                case Common.CMD.MODERATOR_VIEWER_REQUEST:
                    NovoPresenterActivity.m_presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
                    Log.e("PDFReaderActivity", "handle MODERATOR_VIEWER_REQUEST m_presenter_count:" + NovoPresenterActivity.m_presenter_count);
                    break;
                case Common.CMD.CM_VIEWER_PAUSE:
                    Log.i("PDFReaderActivity", "receive CM_VIEWER_PAUSE");
                    NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_PAUSE;
                    changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
                    NovoPresenterActivity.canSendImageData = false;
                    break;
                case Common.CMD.CM_VIEWER_RESUME:
                    Log.i("PDFReaderActivity", "receive CM_VIEWER_RESUME");
                    NovoPresenterActivity.canSendImageData = true;
                    NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_RESUME;
                    changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
                    break;
                case Common.CMD.CM_VIEWER_STARTED: // viewer started
                    Log.i("PDFReaderActivity", "m_msgHandler -> refresh Prjection! ");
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
                        Log.i("PDFReaderActivity", "CM_VIEWER_STARTED isFullScreen:" + NovoPresenterActivity.isFullScreen);
                        long current_time = System.currentTimeMillis();
                        if (current_time - NovoPresenterActivity.m_viewer_switch_time < 1000) {
                            Log.i("PDFReaderActivity", "CM_VIEWER_STARTED break");
                            return;
                        }
                        if (NovoPresenterActivity.isFullScreen) {
                            if (NovoConstant.isNovoTouch() ||NovoConstant.isNovoTouch_NT1001() || NovoConstant.isX900() && CommTask.double_rva_version >= 3.0
                                    || NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7
                                    || NovoConstant.isB100() && CommTask.double_rva_version >= 3.0
									|| NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1) {
                                bringApplicationToFront();
                                startFullScreenMirror();
                            } else {
                                // other devices have to authenticate before full screen mirroring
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
                        }
                        else {
                            if( NovoConstant.isNovoTouchD1() ){
                                Log.i("PDFReaderActivity", "handle CMD.CM_VIEWER_STARTED isNovoTouchD1 splitscreen send image");
                                projectImage();
                            } else if (NovoPresenterActivity.m_encoderAsyncTask == null) {
                                bringApplicationToFront();
                                startSplitScreenMirror();
                            }
                        }
                    } else {
                        projectImage();
                    }
                    NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
                    break;
                case Common.CMD.CM_CONNECTION_APPROVAL: {
                    Log.e("PDFReaderActivity", "CM_CONNECTION_APPROVAL FLAG_KEEP_SCREEN_ON");
                    secondConnectionHandler.removeCallbacks(second_connection_runnable);
                    saveIpToDB();
                    if (checkIfIsHost())
                        unLock();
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
                    SharedPreferences.Editor PE = settings.edit();
                    PE.putString("input_ip", NovoPresenterActivity.m_commTask.getServerIp());
                    PE.putString("input_name", NovoConstant.getNewName(NovoPresenterActivity.m_commTask.get_device_name()));
                    if (NovoPresenterActivity.m_commTask.getPinCode() > 0) {
                        PE.putString("input_pin", NovoPresenterActivity.m_commTask.getPinCode() + "");
                    }

                    PE.commit();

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
                    }
                    else {
                        titlebar_pin.setText("----");
                    }
                    checkFuncItems();

                    break;
                }
                case Common.CMD.CM_INVALID_CMD: { // connection error
                    int error_code = msg.arg1;

                    if (error_code == 1) {
                        if (NovoPresenterActivity.bTablet) {
                            click_disconnect();
                            count = 7;
                            connectHandler.removeCallbacks(connect_runnable);
                        }
                        Toast.makeText(PDFReaderActivity.this, R.string.pin_invalid, Toast.LENGTH_SHORT).show();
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

                    } else if (error_code == 2){
                        click_disconnect();
                    }
                    break;
                }
                case Common.CMD.POLLING_VOTING_V2:
                case Common.CMD.POLLING_VOTING:
                    Log.i("PDFReaderActivity", "handle POLLING_VOTING");
                    if (msg.arg1 == 0) {
                        if (NovoPresenterActivity.bTablet) {
                            NovoPresenterActivity.isShowConnectionLayout = false;
                            updateLayout();
                        }
                    }

                    if (msg.arg1 == 0 || msg.arg1 == 3) {
                        if (msg.obj != null) {
                            VotingActivity.questionData = (byte[]) msg.obj;

                            if (msg.obj != null) {

                                try {
                                    String s = new String((byte[]) msg.obj);
                                    JSONArray json_array = new JSONArray(s);
                                    boolean pass = false;
                                    for (int i = 0; i < json_array.length(); i++) {
                                        JSONObject temp_json = (JSONObject) json_array.get(i);
                                        String correct = temp_json.getString("correct");
                                        if (!correct.isEmpty()) {
                                            pass = true;
                                        }
                                        else {
                                            pass = false;
                                        }
                                    }
                                    if (pass) {
                                        break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                isGotoAnothterActivity = true;
                                startActivity(new Intent(getApplicationContext(), VotingActivity.class));

                            }
                        }
                    }

                    break;
                case Common.CMD.MODERATOR_VIEWER_STATE_CHANGE: // user list update
                case Common.CMD.SPLIT_SCREEN_READY:
                case Common.CMD.FULL_SCREEN_READY:
                case Common.UPDATE_USER_LIST: {
                    boolean bUploadingToRva = NovoPresenterActivity.m_commTask.get_bUploadingToRva();
                    Log.i("PDFReaderActivity", "handle UPDATE_USER_LIST bUploadingToRva:" + bUploadingToRva);
                    if (bUploadingToRva)
                    {
                        Log.i("PDFReaderActivity", "handle UPDATE_USER_LIST NovoPresenterActivity.m_commTask.get_total_sending_user_count():" + NovoPresenterActivity.m_commTask.get_total_sending_user_count());

                        updateUploadingProgress(100, NovoPresenterActivity.finish_user_count, NovoPresenterActivity.m_commTask.get_total_sending_user_count());
                    }

                    NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
                    local_user = settings.getString("input_name", "");


                    NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
                    if (msg.what == Common.CMD.SPLIT_SCREEN_READY)
                    {
                        NovoPresenterActivity.isFullScreen = false;

                        if (NovoConstant.isSupportMirror())
                        {
                            startSplitScreenMirror();
                        }
                    }
                    else if (msg.what == Common.CMD.FULL_SCREEN_READY)
                    {
                        NovoPresenterActivity.isFullScreen = true;
                    }
                    else if (msg.what == Common.CMD.MODERATOR_VIEWER_STATE_CHANGE)
                    {
                        Log.i("PDFReaderActivity", "switchMirrorSize 1");
                        m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
                        m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
                    }


                    int myID = NovoPresenterActivity.m_commTask.getMyUserID();


                    if (!NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters) && myID != NovoPresenterActivity.one_presenter)
                    {
                        titlebar_play_pause.setVisibility(View.INVISIBLE);
                    }
                    else {
                        titlebar_play_pause.setVisibility(View.VISIBLE);
                    }
                    if (NovoPresenterActivity.g_is_edition != 4) {
                        NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
                    }


                    if (NovoPresenterActivity.g_is_edition == 3)
                    {
                        NovoPresenterActivity.m_commTask.withModerator = NovoConstant.checkIfExistHost();
                        Log.i("PDFReaderActivity", "withModerator:" + NovoPresenterActivity.m_commTask.withModerator);
                        if (!NovoPresenterActivity.m_commTask.withModerator) {
                            if( CommTask.double_rva_version < 2.4 ){
                                connected_pin_status.setVisibility(View.VISIBLE);
                            }else{
                                checkPinNecessary();
                            }
                        }
                        else {
                            if (!checkIfIsHost()) {
                                connected_pin_status.setVisibility(View.INVISIBLE);

                            } else {

                                connected_pin_status.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    else if (NovoPresenterActivity.g_is_edition == 4) {
                        Log.i("PDFReaderActivity", "set user list 5");
                        if (NovoPresenterActivity.group_record != null) {
                            NovoConstant.updateGroupRecord();
                        } else if (NovoPresenterActivity.client_record == null) {
                            NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
                        }

                        if (checkIfIsHost()) {

                            if( CommTask.double_rva_version < 2.4 ){
                                connected_pin_status.setVisibility(View.VISIBLE);
                            }else{
                                checkPinNecessary();
                            }

                        } else {
                            connected_pin_status.setVisibility(View.INVISIBLE);
                        }
                    } else if (NovoPresenterActivity.g_is_edition == 2) {
                        if (checkIfIsHost()) {
                            if( CommTask.double_rva_version < 2.4 ){
                                connected_pin_status.setVisibility(View.VISIBLE);
                            }else{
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
                    if (NovoConstant.isUser(myID, NovoPresenterActivity.m_commTask.getHostUser(), NovoPresenterActivity.presenters))
                    {
                        System.out.println(local_user + " is User");
                        titlebar_preview.setClickable(true);
                        myID = NovoPresenterActivity.m_commTask.getMyUserID();

                        if (NovoPresenterActivity.g_is_edition != 4)
                        {

                            for (int i = 0; i < NovoPresenterActivity.client_record.size(); i++) {
                                if (NovoPresenterActivity.client_record.get(i).device_id == myID) {
                                    int state = NovoPresenterActivity.client_record.get(i).device_state;

                                    if (state == Common.STATE.READY_FOR_DISPLAY_SCREENSHOT) {
                                        titlebar_preview.setImageResource(R.drawable.titlebar_present_ready);
                                        NovoPresenterActivity.allowPreview = true;

                                        break;
                                    } else {
                                        titlebar_preview.setImageResource(R.drawable.titlebar_present_notready);
                                        NovoPresenterActivity.allowPreview = false;
                                        break;
                                    }

                                }
                            }
                        }
                    } else {
                        System.out.println(local_user + " is not User");
                        titlebar_preview.setClickable(false);
                    }

                    if (msg.what == Common.CMD.MODERATOR_VIEWER_STATE_CHANGE && msg.arg1 == 1) {
                        long current_time = System.currentTimeMillis();

                        if (current_time - NovoPresenterActivity.m_receive_moderator_broadcast_request_time > 2000
                                && acceptRole != PRESENTER) {
                            acceptRoleHandler.removeCallbacks(accept_role_runnable);
                            accept_role_count = 23;
                            accept_host_presenter_dialog.dismiss();
                        }
                    }

                    System.out.println("pin status:" + NovoPresenterActivity.m_commTask.getPinStatus());
                    if (!NovoPresenterActivity.m_commTask.getPinStatus()) {
                        connected_pin.setText("----");
                        System.out.println("connected_pin.setText1");
                        titlebar_pin.setText("----");
                    }

                    if (TitlebarUserListLayout.getGroupType() == TitlebarUserListLayout.GROUP_TYPE_LOCK_SESSION && NovoPresenterActivity.group_record != null)
                    {
                        NovoConstant.updateGroupRecord();
                    }

                    updateLayout();

                    if (NovoPresenterActivity.getTitlebarUserList() != null)
                    {
                        if (msg.what == Common.UPDATE_USER_LIST && msg.obj != null)
                        {
                            switch (msg.arg1)
                            {
                                case 0: // added
                                    NovoPresenterActivity.getTitlebarUserList().updateAfterAdd((ClientRecord) msg.obj);
                                    if (NovoPresenterActivity.group_record != null && ((ClientRecord) msg.obj).device_type == Common.OS_DEV_TYPE.OS_HDMI_IN) {
                                        NovoPresenterActivity.group_record.add((ClientRecord) msg.obj);
                                    }
                                    break;

                                case 1: // removed
                                    NovoPresenterActivity.getTitlebarUserList().updateAfterRemove((ClientRecord) msg.obj);
                                    break;
                            }
                        }



                        if (NovoPresenterActivity.client_record == null) {
                            NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
                        }

                        NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record == null ? NovoPresenterActivity.client_record : NovoPresenterActivity.group_record);
                    }

                    ClientRecord hostRecord = NovoPresenterActivity.m_commTask.getHostRecord();

                    qr_info.findViewById(R.id.qr_remote).setVisibility(
                            (CommTask.double_rva_version >= 2.2) && (hostRecord == null || hostRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID()) ? View.VISIBLE : View.GONE);

                    Message.obtain(m_msgHandler, 1054).sendToTarget();
                    checkFuncItems();
                    refreshProjection();
                    break;
                }
                case Common.CMD.MODERATOR_BROADCAST_REQUEST:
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
                case Common.CMD.SCREENSHOT_REQUEST: {
                    // screenshot prefixed with its length in 4 bytes
                    byte[] imageBytes = NovoConstant.convertBitmapToByteArray(getScreenShotImage());
                    byte[] sendBytes = null;
                    if (imageBytes != null) {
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
                        NovoPresenterActivity.m_commTask.sendScreenShot(sendBytes, NovoPresenterActivity.m_commTask.getMyUserID(), imageBytes.length);
                    }
                    break;
                }
                case Common.CMD.REQUEST_CANCELLED:
                    if (accept_host_presenter_dialog.isShowing()) {
                        accept_host_presenter_dialog.dismiss();
                    }
                    if (NovoPresenterActivity.getTitlebarUserList() != null) {
                        NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
                        NovoPresenterActivity.getTitlebarUserList().resetTimeOutQuad();
                    }
                    break;
                case Common.CMD.ANNOTATION:
                    switch (msg.arg1) {
                        case Common.ANNOTATION_CMD.IN_USE:
                            checkFuncItems();
                            refreshProjection();
                            break;
                        case Common.ANNOTATION_CMD.AVAILABLE:
                        case Common.ANNOTATION_CMD.NOT_AVAILABLE:
                            checkFuncItems();
                            refreshProjection();
                            if (NovoPresenterActivity.getTitlebarUserList() != null)
                                NovoPresenterActivity.getTitlebarUserList().updateGridLayout();
                            break;
                        case Common.ANNOTATION_CMD.CURRENT_ANNOTATOR:
                            if (NovoPresenterActivity.getTitlebarUserList() != null)
                                NovoPresenterActivity.getTitlebarUserList().updateGridLayout();
                            break;
                        case Common.ANNOTATION_CMD.REQ_DENY: {
                            final NovoDialog novoDialog = new NovoDialog(PDFReaderActivity.this);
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
                            if (msg.obj != null)
                            {
                                MarkersActivity.airnoteBitmap = NovoConstant.decodeByteArray((byte[]) msg.obj, MarkersActivity.NOTE_WIDTH, MarkersActivity.NOTE_HEIGHT);
                                Intent intent = new Intent(PDFReaderActivity.this, MarkersActivity.class);
                                startActivityForResult(intent, 12);
                            }
                            break;
                    }
                    break;
                case Common.CMD.FILE_SHARING_DATA: { // file sharing
                    NovoPresenterActivity.m_commTask.removeCheckServerStatus();
                    int fs_cmd = msg.arg1;
                    int status_code = msg.arg2;
                    switch (fs_cmd)
                    {
                        case 0: // upload
                            Log.i("PDFReaderActivity", "handle FS_CMD.UPLOAD");
                            if (fs_cmd == 4 && status_code == 0) {
                                int myID = NovoPresenterActivity.m_commTask.getMyUserID();
                                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, myID, 0);
                            } else if (fs_cmd == 0) { // received uploaded data
                                UploadData ud = (UploadData) msg.obj;
                                byte[] data = ud.data;
                                int userID = ud.userID;
                                if (data != null) {
                                    // first byte: file name length, then the name, then the file content
                                    int file_name_length = data[0];
                                    if (file_name_length < 0) {
                                        file_name_length += 256;
                                    }
                                    byte[] file_name_array = new byte[file_name_length];
                                    int i = 0;
                                    for (i = 0; i < file_name_length; i++) {
                                        file_name_array[i] = data[i + 1];
                                    }
                                    String file_name = new File(new String(file_name_array)).getName();
                                    Log.i("PDFReaderActivity", "file_name:" + file_name);
                                    String path = (new StringBuilder()).append(NovoPresenterActivity.group_share_folder).append(file_name).toString();
                                    int data_array_length = data.length - 1 - file_name_length;
                                    byte[] data_array = new byte[data_array_length];
                                    for (i = 0; i < data_array_length; i++) {
                                        data_array[i] = data[i + 1 + file_name_length];
                                    }
                                    FileOutputStream fos;
                                    try {
                                        fos = new FileOutputStream(path);
                                        fos.write(data_array);
                                        fos.close();
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    String file_path = path;
                                    Log.e("PDFReaderActivity", "########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);

                                    String user_name = "";
                                    if (NovoPresenterActivity.g_is_edition != 4)
                                        user_name = NovoPresenterActivity.m_commTask.getNameByID(userID);
                                    else
                                        user_name = NovoConstant.getUserNameById(userID);

                                    if (user_name != null && user_name.equals("")) user_name = "Novo";
                                    File sharing_file_remove_moderator_name = new File(file_path);
                                    String new_file_name = new File(user_name + "_" + sharing_file_remove_moderator_name.getName()).getName();
                                    File new_file = new File(new StringBuilder()
                                            .append(NovoPresenterActivity.group_share_folder).append(new_file_name).toString());
                                    boolean rename_result = sharing_file_remove_moderator_name.renameTo(new_file);
                                    Log.e("PDFReaderActivity", "########DOWNLOAD_SHARING_DATA_DONE rename_result:" + rename_result);
                                    file_path = new_file.getAbsolutePath();
                                    Log.e("PDFReaderActivity", "########DOWNLOAD_SHARING_DATA_DONE rename file_path:" + file_path);

                                    NovoPresenterActivity.m_commTask.stopReadThread();
                                    NovoPresenterActivity.m_commTask.closeTcpDataSocket();

                                    if (NovoConstant.isImage(file_path) || NovoConstant.isVideo(file_path)) {
                                        Log.e("PDFReaderActivity", "2########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
                                        // Add the file to the gallery
                                        NovoConstant.galleryAddPic(PDFReaderActivity.this, file_path);

                                    }

                                    received_file_path = file_path;
                                    String receive_file_from_user = getString(R.string.receive_file, new_file.getName(), user_name);
                                    receive_file.setText(receive_file_from_user);
                                    receive_file_notification_text.setText(receive_file_from_user);
                                    showReceivedFileDialogOrNotification();
                                }

                            }
                            break;
                        case 1: { // download
                            Log.i("PDFReaderActivity", "handle FS_CMD.DOWNLOAD");
                            Log.i("PDFReaderActivity", "start download sharing file");
                            NovoPresenterActivity.m_commTask.set_bDownloading(true);

                            byte[] data = (byte[]) msg.obj;
                            int file_name_length = data[0];
                            if (file_name_length < 0) {
                                file_name_length += 256;
                            }
                            byte[] file_name_array = new byte[file_name_length];
                            int i = 0;
                            for (i = 0; i < file_name_length; i++) {
                                file_name_array[i] = data[i + 1];
                            }
                            String file_name = new File(new String(file_name_array)).getName();
                            Log.i("PDFReaderActivity", "file_name:" + file_name);
                            String path = (new StringBuilder()).append(NovoPresenterActivity.group_share_folder).append(file_name).toString();
                            int data_array_length = data.length - 1 - file_name_length;
                            byte[] data_array = new byte[data_array_length];
                            for (i = 0; i < data_array_length; i++) {
                                data_array[i] = data[i + 1 + file_name_length];
                            }
                            FileOutputStream fos;
                            try {
                                fos = new FileOutputStream(path);
                                fos.write(data_array);
                                fos.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            Message msg1 = new Message();
                            msg1.what = Common.DOWNLOAD_SHARING_DATA_DONE;
                            msg1.obj = path;
                            msg1.arg1 = status_code;
                            m_msgHandler.sendMessage(msg1);
                            break;
                        }
                        case 2: // busy
                            Log.i("PDFReaderActivity", "handle FS_CMD.BUSY");
                            showServerBusyDialog();
                            break;
                        case 3: // available
                            Log.i("PDFReaderActivity", "handle FS_CMD.AVAILABLE");

                            NovoPresenterActivity.finish_user_count = 0;
                            NovoPresenterActivity.temp_total_count = 0;
                            if(NovoPresenterActivity.isConnected){
                                if(NovoConstant.isNovoPro()&&CommTask.double_rva_version >= 1.6){
                                    query_server_status_dialog.dismiss();
                                    if (uploading_progress_dialog != null && !uploading_progress_dialog.isShowing() && !NovoPresenterActivity.m_is_system_busy) {
                                        int total_count = NovoPresenterActivity.m_commTask.get_total_sending_user_count();
                                        updateUploadingProgress(0, 0, total_count);
                                        uploading_progress_dialog.show();

                                    }
                                    if (!NovoPresenterActivity.m_is_system_busy) {
                                        new Thread()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                int myID = NovoPresenterActivity.m_commTask.getMyUserID();
                                                NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort(Common.CMD.FILE_SHARING_DATA, myID, 0, sharing_data, sharing_file_name);
                                            }
                                        }.start();
                                    }
                                }
                            }
                            break;
                        case 4: // status
                            Log.i("PDFReaderActivity", "handle FS_CMD.STATUS");
                            if (fs_cmd == 4 && status_code == 0) {
                                Log.i("PDFReaderActivity", "arg2:" + status_code);
                                int myID = NovoPresenterActivity.m_commTask.getMyUserID();
                                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, myID, 0);
                            }
                            break;
                        case 5: { // progress
                            Log.i("PDFReaderActivity", "handle FS_CMD.PROGRESS");
                            NovoPresenterActivity.finish_user_count = status_code;
                            int progress = 100;
                            int total_count = NovoPresenterActivity.m_commTask.get_total_sending_user_count();
                            if (NovoPresenterActivity.temp_total_count != 0) {
                                total_count = NovoPresenterActivity.temp_total_count;
                            }
                            updateUploadingProgress(progress, NovoPresenterActivity.finish_user_count, total_count);
                            if (NovoPresenterActivity.g_is_edition == 4 || NovoPresenterActivity.g_is_edition == 2) {
                                if (checkIfIsHost()) {
                                    if (NovoPresenterActivity.finish_user_count >= total_count) {
                                        NovoPresenterActivity.m_commTask.notifyUploadDone();
                                    }
                                } else {
                                    if (NovoPresenterActivity.finish_user_count == 1) {
                                        NovoPresenterActivity.m_commTask.notifyUploadDone();
                                    }
                                }

                            } else if (NovoPresenterActivity.g_is_edition == 3) {
                                if (NovoPresenterActivity.m_commTask.withModerator) {
                                    if (NovoPresenterActivity.finish_user_count >= total_count) {
                                        NovoPresenterActivity.m_commTask.notifyUploadDone();
                                    }
                                } else {
                                    if (NovoPresenterActivity.finish_user_count >= total_count) {
                                        NovoPresenterActivity.m_commTask.notifyUploadDone();
                                    }
                                }
                            }
                            break;
                        }
                    }

                    break;
                }
                case Common.CMD.PREVIEW_DATA: { // preview data
                    int request_mode = msg.arg1;
                    int preview_userID = msg.arg2;
                    Log.i("PDFReaderActivity", "handle CMD.PREVIEW_DATA");
                    Log.i("PDFReaderActivity", "CMD.PREVIEW_DATA arg1:" + request_mode);
                    Log.i("PDFReaderActivity", "CMD.PREVIEW_DATA arg2:" + preview_userID);
                    switch (request_mode)
                    {
                        case 2:
                        {
                            final byte[] imageBytes = NovoConstant.convertBitmapToByteArray(getScreenShotImage());

                            new Thread() {
                                @Override
                                public void run() {
                                    System.gc();
                                    Log.e("PDFReaderActivity", "send PREVIEW_DATA imageBytes size:" + imageBytes.length);

                                    NovoPresenterActivity.m_commTask.createDataConnection();
                                    int myID = NovoPresenterActivity.m_commTask.getMyUserID();
                                    NovoPresenterActivity.m_commTask.requestPreviewDataOnDataPort(Common.CMD.PREVIEW_DATA, myID, 1, imageBytes);
                                }
                            }.start();
                            break;
                        }
                        case 1:
                            byte[] data = (byte[]) msg.obj;
                            Log.i("PDFReaderActivity", "data:" + data);
                            if (data != null) {
                                int data_length = data.length;
                                if (data_length > 8) {
                                    Bitmap screenshot = BitmapFactory.decodeByteArray(data, 0, data.length);
                                    Log.i("PDFReaderActivity", "CMD.PREVIEW_DATA screenshot:" + screenshot);
                                    if (screenshot != null) {

                                        Log.i("PDFReaderActivity", "CMD.PREVIEW_DATA get screenshot");

                                        receiveScreenshot(screenshot, preview_userID);
                                        NovoPresenterActivity.m_commTask.set_bPreviewing(false);
                                        NovoPresenterActivity.m_commTask.closeTcpDataSocket();
                                    }
                                }
                            }
                            break;
                    }
                    break;
                }
                case Common.DOWNLOAD_SHARING_DATA_DONE: { // sharing data downloaded
                    String file_path = (String) msg.obj;
                    int preview_userID = msg.arg1;
                    String user_name = "";

                    if (NovoPresenterActivity.g_is_edition != 4)
                        user_name = NovoPresenterActivity.m_commTask.getNameByID(preview_userID);
                    else
                        user_name = NovoConstant.getUserNameById(preview_userID);

                    File sharing_file_remove_moderator_name = new File(file_path);
                    String new_file_name = new File(user_name + "_" + sharing_file_remove_moderator_name.getName()).getName();
                    File new_file = new File(new StringBuilder()
                            .append(NovoPresenterActivity.group_share_folder).append(new_file_name).toString());
                    boolean rename_result = sharing_file_remove_moderator_name.renameTo(new_file);
                    Log.e("PDFReaderActivity", "########DOWNLOAD_SHARING_DATA_DONE rename_result:" + rename_result);
                    file_path = new_file.getAbsolutePath();
                    Log.e("PDFReaderActivity", "########DOWNLOAD_SHARING_DATA_DONE rename file_path:" + file_path);

                    if (NovoConstant.isImage(file_path) || NovoConstant.isVideo(file_path)) {
                        Log.e("PDFReaderActivity", "2########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
                        // Add the file to the gallery
                        NovoConstant.galleryAddPic(PDFReaderActivity.this, file_path);

                    }

                    received_file_path = file_path;
                    String receive_file_from_user = getString(R.string.receive_file, new_file.getName(), user_name);
                    receive_file.setText(receive_file_from_user);
                    receive_file_notification_text.setText(receive_file_from_user);
                    showReceivedFileDialogOrNotification();
                    break;
                }
                case Common.UPLOAD_SHARING_DATA_SERVER_BUSY:
                    showServerBusyDialog();
                    break;
                case Common.CMD.SESSION_LOCK_UNLOCK: // session lock / unlock status
                    if (NovoPresenterActivity.isConnected) {
                        switch (msg.arg1) {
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
                                NovoPresenterActivity.group_record = null;
                                if (NovoPresenterActivity.getTitlebarUserList() != null) {
                                    NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.client_record);
                                }
                                break;
                            case Common.SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS:
                                Log.i("PDFReaderActivity", "handle SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS");
                                NovoPresenterActivity.isSessionLocked = false;
                                break;
                        }
                    }
                    break;
                case Common.SCROLL_FINISH:
                    delaySendImage(1);
                    break;
                case Common.CMD.SET_DEVICE_IDLE: { // set device idle status
                    int status_code = msg.arg1;
                    switch (status_code)
                    {
                        case Common.SET_DEVICE_IDLE_STATUS_CODE.SUCCESS:
                            Log.i("PDFReaderActivity", "SET_DEVICE_IDLE SUCCESS");
                            break;
                        case Common.SET_DEVICE_IDLE_STATUS_CODE.FAIL:
                            Log.i("PDFReaderActivity", "SET_DEVICE_IDLE FAIL");
                            break;
                        case Common.SET_DEVICE_IDLE_STATUS_CODE.SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS:
                            Log.i("PDFReaderActivity", "SET_DEVICE_IDLE SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS");
                            break;
                        case Common.SET_DEVICE_IDLE_STATUS_CODE.UNKNOWN_ERROR:
                            Log.i("PDFReaderActivity", "SET_DEVICE_IDLE UNKNOWN_ERROR");
                            break;
                        case Common.SET_DEVICE_IDLE_STATUS_CODE.DEVICE_IS_IN_SLEEP:
                            Log.i("PDFReaderActivity", "SET_DEVICE_IDLE DEVICE_IS_IN_SLEEP");
                            break;
                        case Common.SET_DEVICE_IDLE_STATUS_CODE.DEVICE_IS_WAKE:
                            Log.i("PDFReaderActivity", "SET_DEVICE_IDLE DEVICE_IS_WAKE");
                            break;
                    }
                    break;
                }
                case Common.SHOW_VERSION_NOT_MATCH: { // version not matched
                    int status_code = msg.arg1;
                    if (status_code == 0) {
                        version_not_match_text.setText(getResources().getString(R.string.version_not_match));
                        m_btn_version_not_match_go.setVisibility(View.GONE);
                        m_version_not_match_view_line.setVisibility(View.GONE);
                    } else if (status_code == 1) {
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
                case Common.CMD.URL_SHARING: { // received url
                    String url = (String) msg.obj;
                    mUrl = url;
                    int user_id = msg.arg1;
                    String user_name;
                    if (NovoPresenterActivity.g_is_edition != 4)
                        user_name = NovoPresenterActivity.m_commTask.getNameByID(user_id);
                    else
                        user_name = NovoConstant.getUserNameById(user_id);
                    if (url != null && url.length() > 0 && user_name != null && user_name.length() > 0) {
                        urlDb.insert(url, user_name);
                    }

                    String url_from = getResources().getString(R.string.receive_url_from, user_name);
                    receive_url_from.setText(url_from);
                    receive_url_dialog_text.setText(url);
                    if (NovoPresenterActivity.isLock){
                        if (!checkIfIsHost()) {
                            receive_url_text.setText(url_from);
                            receive_url_notification_text.setText(url);
                            url_notification.showAtLocation(root_layout, Gravity.TOP | Gravity.LEFT, 0, 0);
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    url_notification.dismiss();
                                }
                            }, 5 * 1000);
                        }else {
                            received_url_dialog.show();
                        }
                    }else {
                        received_url_dialog.show();
                    }

                    break;
                }
                case Common.MSG_DOWNLOAD_NOVOCONNECT_APP: {
                    String ip = (String) msg.obj;
                    Log.i("PDFReaderActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP ip:" + ip);
                    String download_url = "http://" + ip + ":8080";
                    Log.i("PDFReaderActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP download_url:" + download_url);
                    boolean remindDownloadNovoConnectApp = getRemindDownloadNovoConnectApp();
                    Log.i("PDFReaderActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP remindDownloadNovoConnectApp:" + remindDownloadNovoConnectApp);
                    if (remindDownloadNovoConnectApp) {
                        showDownloadNovoConnectAppDialog(download_url);
                    }
                    break;
                }
                case Common.CMD.REMOTE_CONTROL:
                    Log.i("PDFReaderActivity", "receive CMD.REMOTE_CONTROL");
                    if (msg.arg1 == 60) {
                        NovoPresenterActivity.getConnServiceInstance().setCastControlVisible(false);
                        Message.obtain(m_msgHandler, 1054).sendToTarget();
                    }
                    break;
                case Common.CMD.REQUEST_TEACHER_PRIORITY: {
                    int arg = msg.arg1;
                    if (arg == 1) {
                        Log.i("PDFReaderActivity", "wrong password");
                        if (NovoPresenterActivity.isConnected) {
                            fail_to_connect_as_moderator_dialog.show();
                        }
                        NovoConstant.saveIsPasswordCorrect(settings, false);
                    } else if (arg == 2) {
                        Log.i("PDFReaderActivity", "send REQUEST_TEACHER_PRIORITY");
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
                    Log.i("PDFReaderActivity", "handle CMD.UPLOAD_GROUP_DATA_V2");
                    int status_code = msg.arg1;
                    Log.i("PDFReaderActivity", "handle CMD.UPLOAD_GROUP_DATA_V2 status_code:" + status_code);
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
                case Common.CMD.UPLOAD_GROUP_DATA: {
                    String xml_string = (String) msg.obj;
                    createUserList(xml_string);
                    Log.i("PDFReaderActivity", "set_m_isCreatingGroupList false");
                    NovoPresenterActivity.m_commTask.set_m_isCreatingGroupList(false);
                    break;
                }
                case Common.CMD.CM_RESET_RVA:
                case Common.CMD.CM_RESET_DEVICE:
                    if (accept_host_presenter_dialog != null && accept_host_presenter_dialog.isShowing()) {
                        accept_host_presenter_dialog.dismiss();
                    }
                    if (fail_to_connect_as_moderator_host_existed_dialog != null && fail_to_connect_as_moderator_host_existed_dialog.isShowing()) {
                        fail_to_connect_as_moderator_host_existed_dialog.dismiss();
                    }
                    if (fail_to_connect_as_moderator_password_check_unavailable != null && fail_to_connect_as_moderator_password_check_unavailable.isShowing()) {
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
                                NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.client_record = new ArrayList<>(NovoPresenterActivity.m_commTask.getClientRecord()));
                            }
                            Log.i("PDFReaderActivity", "after remove group successfully, set total_count to 1");
                            break;
                        }
                        if (msg.arg1 == 12) {
                            final NovoDialog novoDialog = new NovoDialog(PDFReaderActivity.this);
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
                case Common.SCAN_FINISH: // scan finished
                    scan_finish_count++;
                    Log.i("PDFReaderActivity", "receive scan finish ");
                    Log.i("PDFReaderActivity", "scan_finish_count:" + scan_finish_count);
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
                    break;
                case Common.TAIWAN_BANK:
                    NovoPresenterActivity.bTAIWAN_BANK = true;
                    break;
                case Common.NOT_TEACHER_DEVICE:
                    Toast.makeText(getApplicationContext(), R.string.not_teacher_device, Toast.LENGTH_SHORT).show();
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
                case Common.RECONNECT_SUCCESS: // reconnect success
                    NovoPresenterActivity.stopMediaProjection();
                    isReconnectSuccess = true;
                    NovoPresenterActivity.isConnected = true;
                    if (reconnection_dialog != null) {
                        if (reconnection_dialog.isShowing())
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
                case Common.MSG_RESTART_MIRROR:
                    m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
                    m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
                    break;
                case Common.CMD.CLIENT_REMOVE: {
                    Log.i("PDFReaderActivity", "handle CLIENT_REMOVE");
                    Log.i("PDFReaderActivity", "switchMirrorSize 3");
                    int hasPresenterState = msg.arg1;
                    if (hasPresenterState == 1) {
                        m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
                        m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
                    }

                    break;
                }
                case Common.DOUPLICATE_NAME_IN_GROUP:
                    duplicate_name_in_group_dialog.show();
                    break;
                case Common.MSG_ON_CONNECTION_STATUS_CHANGED:
                    Log.i("PDFReaderActivity", "MSG_ON_CONNECTION_STATUS_CHANGED");
                    Message.obtain(m_msgHandler, 1054).sendToTarget();
                    break;
                case Common.MSG_SET_CAST_CONTROL_SELECTED:
                    Log.i("PDFReaderActivity", "MSG_SET_CAST_CONTROL_SELECTED");
                    findViewById(R.id.titlebar_cast_control).setSelected((Boolean) msg.obj);
                    break;
                case Common.MSG_UPDATE_CAST_CONTROL_STATUS: {
                    Log.i("PDFReaderActivity", "MSG_UPDATE_CAST_CONTROL_STATUS");
                    boolean show_switch = false;
                    if ( (CommTask.double_rva_version >= 2.1 && CommTask.double_rva_version < 2.5 && (CommTask.getModel() == 0 || CommTask.getModel() == 2) )|| CommTask.getModel() == 4 || CommTask.getModel() == 6) {

                        show_switch = true;
                    }
                    findViewById(R.id.titlebar_cast_control).setVisibility(NovoPresenterActivity.isConnected && show_switch && NovoPresenterActivity.getConnServiceInstance().isCastControlVisible() ? View.VISIBLE : View.GONE);
                    findViewById(R.id.titlebar_cast_control_seperatror).setVisibility(NovoPresenterActivity.isConnected && show_switch && NovoPresenterActivity.getConnServiceInstance().isCastControlVisible() ? View.VISIBLE : View.GONE);
                    findViewById(R.id.titlebar_cast_control).setEnabled(NovoPresenterActivity.getConnServiceInstance().isCastControlEnabled());
                    break;
                }
                case Common.MSG_UPDATE_REMOTE_VIEWER:
                    Log.i("PDFReaderActivity", "MSG_UPDATE_REMOTE_VIEWER");
                    refreshProjection();
                    break;
                case Common.MSG_CONNECT:
                    Log.i("PDFReaderActivity", "MSG_CONNECT");
                    click_connect();
                    break;
                case Common.MSG_DISCONNECT:
                    Log.i("PDFReaderActivity", "MSG_DISCONNECT");
                    click_disconnect();
                    break;
                case MSG_NEW_SCANNED_IP_ADDRESS:
                    Log.e("PDFReaderActivity", "m_msgHandler => NEW_SCANNED_IP_ADDRESS");
                    break;
                case Common.CMD.SCREEN_LOCK_UNLOCK: // lock / unlock
                    if (msg.arg1 == 0) {
                        NovoPresenterActivity.isLock = true;
                        checkFuncItems();
                    } else if (msg.arg1 == 1) {
                        unLock();
                    }

                    updateLayout();
                    refreshProjection();
                    break;
                case Common.CMD.PIN_REQUIRED: // show pin
                    NovoPresenterActivity.isShowPin = true;
                    connected_pin_status.setImageResource(R.drawable.btn_toggle_on);
                    connected_pin.setText(msg.arg1 + "");
                    System.out.println("connected_pin.setText5");
                    titlebar_pin.setText(msg.arg1 + "");
                    NovoConstant.savePin(msg.arg1 + "", settings);
                    refreshProjection();
                    break;
                case Common.CMD.PIN_NOT_REQUIRED: // hide pin
                    NovoPresenterActivity.isShowPin = false;
                    connected_pin_status.setImageResource(R.drawable.btn_toggle_off);
                    connected_pin.setText("----");
                    System.out.println("connected_pin.setText6");
                    titlebar_pin.setText("----");
                    NovoConstant.savePin("----", settings);
                    refreshProjection();
                    break;
                case Common.CMD.PIN_VALUE: // pin updated
                    pin_value = msg.arg1 + "";
                    refreshProjection();
                    break;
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
                case Common.UPDATE_SCREENSHOT: {
                    Bitmap screenshot = (Bitmap) msg.obj;
                    receiveScreenshot(screenshot, msg.arg2);
                    break;
                }
                case Common.SHOW_ONE_PRESENTER:
                    Log.e("PDFReaderActivity", "show one presenter");
                    titlebar_play_pause.setVisibility(View.VISIBLE);
                    captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
                    break;
                case Common.SHOW_FOUR_PRESENTER:
                    Log.e("PDFReaderActivity", "show four presenters");
                    NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
                    break;
                case Common.UPLOAD_SHARING_DATA_DONE:
                    Log.e("PDFReaderActivity", "upload sharing data done");
                    uploading_progress_dialog.dismiss();
                    if (NovoPresenterActivity.bTablet) {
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
                case Common.AUTHENTICATION_FULLSCREEN:
                    Log.i("PDFReaderActivity", "handle Common.AUTHENTICATION_FULLSCREEN");
                    startFullScreenMirror();
                    break;
                case Common.RECEIVE_LOOKUP_IP: {
                    Log.i("PDFReaderActivity", "handle Common.RECEIVE_LOOKUP_IP");
                    List<LookupServerXmlParser.Device> devices = (List<LookupServerXmlParser.Device>) msg.obj;
                    Log.i("PDFReaderActivity", "handle Common.RECEIVE_LOOKUP_IP devices.size:" + devices.size());
                    List<IpRoom> temp_list = NovoConstant.convertDeviceToIpRoom(devices);
                    if (temp_list != null && temp_list.size() > 0) {
                        NovoPresenterActivity.m_lookup_ip_list = new ArrayList<>();
                        for (int i = 0; i < temp_list.size(); i++) {
                            NovoPresenterActivity.m_lookup_ip_list.add(temp_list.get(i));
                        }
                    }
                    Log.i("PDFReaderActivity", "handle Common.RECEIVE_LOOKUP_IP m_lookup_ip_list.size:" + NovoPresenterActivity.m_lookup_ip_list.size());
                    break;
                }
                case Common.REMOVE_USER:
                    if (NovoPresenterActivity.getTitlebarUserList() != null) {
                        NovoPresenterActivity.getTitlebarUserList().hideConfirmationDialog(msg.arg1);
                    }
                    break;
            }

            super.handleMessage(msg);

        }
    };

    private volatile boolean canGetSnaphot = true;

    // Counts down the scan timeout once per second
    final Runnable scan_runnable = new Runnable() {
        @Override
        public void run() {
            scan_count--;
            System.out.println("scan_count:" + scan_count);
            if (scan_count >= 0) {
                scanHandler.postDelayed(scan_runnable, 1000);
            } else {
                System.out.println("10 seconds timeout");
                // The layouts switch back and the counter resets only when the scan has not
                // finished yet. If it already finished, scan_count stays below zero until
                // something else resets it.
                if (!isScanFinish) {
                    progress_layout.setVisibility(View.GONE);
                    connectionInput_layout.setVisibility(View.VISIBLE);
                    scan_count = 10;
                    isScanFinish = true;
                }
            }
        }
    };

    // Counts down the connection timeout once per second
    final Runnable connect_runnable = new Runnable() {
        @Override
        public void run() {
            count--;
            if (count > 0) {
                System.out.println("count:" + count);
                connectHandler.postDelayed(connect_runnable, 1000);
            } else {
                System.out.println("7 seconds timeout isConnected:" + NovoPresenterActivity.isConnected);
                // The failure layout is skipped while a second connection is running. That flag is
                // cleared below whichever branch ran, so it only protects one timeout.
                if (!NovoPresenterActivity.isConnected && !m_isRunningSecondConnection) {
                    progress_layout.setVisibility(View.GONE);
                    connected_fail_layout.setVisibility(View.VISIBLE);
                    con_input_method.setVisibility(View.GONE);
                    // count is reset only when the failure layout is shown. After a successful
                    // connect it stays at 0 until reset elsewhere.
                    count = 7;
                }
                if (m_isRunningSecondConnection) {
                    m_isRunningSecondConnection = false;
                }
            }
        }
    };

    final Runnable close_reconnection_runnable = new Runnable() {
        @Override
        public void run() {
            // Only cancels when the dialog is still up, so a delayed post after a manual dismiss
            // does nothing.
            if (reconnection_dialog.isShowing()) {
                click_cancel_reconnection();
            }
        }
    };

    // Shows the remaining seconds and dismisses the role dialog when they run out
    final Runnable accept_role_runnable = new Runnable() {
        @Override
        public void run() {
            // The text is set before the decrement, so the dialog shows the current value
            // including 0.
            count_down_second_text.setText("" + accept_role_count);
            accept_role_count--;
            System.out.println("accept_role_count:" + accept_role_count);
            if (accept_role_count >= 0) {
                acceptRoleHandler.postDelayed(accept_role_runnable, 1000);
            } else {
                // Dismisses the dialog once the count passes below zero and restores the 23-second
                // start for the next request.
                accept_host_presenter_dialog.dismiss();
                accept_role_count = 23;
            }
        }
    };

    public boolean eraseMode = false;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        Bundle bundle = null;
        // Extras are read only when an intent came back. Case 12 relies on bundle being non-null.
        if(data != null) {
            bundle = data.getExtras();
        }

        switch (requestCode) {

            case 3:
                // The URI of the document picked by the user comes in the returned intent.
                if (resultCode == Activity.RESULT_OK) {
                    uri = data.getData();
                    Log.d("PDFReaderActivity", "File Uri: " + uri.toString());
                    String path = null;
                    try {
                        path = NovoConstant.getPath(this, uri);
                        Log.d("PDFReaderActivity", "File Path: " + path);



                        // Only files whose path ends in .xml, in any letter case, are treated as a
                        // class list. Other picks are ignored.
                        if (path != null && path.toLowerCase().endsWith(".xml")) {
                            String xml_file_content = NovoConstant.readFile(path);
                            Log.i("PDFReaderActivity", "file_content:" + xml_file_content);
                            // The list is parsed locally before the same text is sent out as raw
                            // bytes in the platform default charset.
                            createUserList(xml_file_content);
                            byte[] send_data = xml_file_content.getBytes();

                            NovoConstant.sendXmlData(send_data);

                            // Waits one second between sending the XML data and sending command
                            // 109. This blocks the calling thread for that second.
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            int myId = NovoPresenterActivity.m_commTask.getMyUserID();
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.UPLOAD_GROUP_DATA, myId, 0);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                }

                break;
            case 12: {
                if (resultCode == Activity.RESULT_OK && data != null && bundle != null) {

                    boolean isReconnectSuccess = data.getExtras().getBoolean("isReconnectSuccess", false);
                    boolean isShowReconnect = data.getExtras().getBoolean("isShowReconnect", false);
                    Log.i("PDFReaderActivity", "onActivityResult isReconnectSuccess:" + isReconnectSuccess);
                    Log.i("PDFReaderActivity", "onActivityResult isShowReconnect:" + isShowReconnect);

                    boolean isShowViewerRequest = data.getExtras().getBoolean("isShowViewerRequest", false);
                    Log.i("PDFReaderActivity", "onActivityResult isShowViewerRequest:" + isShowViewerRequest);
                    if(isShowViewerRequest){

                        // Editions 2 and 4 never show the viewer-request dialog.
                        if(NovoPresenterActivity.g_is_edition != 2
                                && NovoPresenterActivity.g_is_edition != 4) {
                            acceptRole = PRESENTER;
                            accept_host_presenter_textview.setText(R.string.accept_presenter);
                            accept_role_count = 23;
                            // Drops any countdown still queued, so only one runnable ticks at a
                            // time.
                            acceptRoleHandler.removeCallbacksAndMessages(null);
                            acceptRoleHandler.post(accept_role_runnable);

                            showAcceptHostPresenterDialog();
                        }
                    }

                    // Reconnect handling takes priority. Mirroring is considered only when neither
                    // reconnect flag is set, and only while connected.
                    if(isShowReconnect) {
                        showReconnectionDialog();
                    }else if(isReconnectSuccess)
                    {
                        if (reconnection_dialog != null && reconnection_dialog.isShowing()) {
                            reconnection_dialog.dismiss();
                        }
                    }else {
                        boolean startMirror = data.getExtras().getBoolean("startMirror", false);
                        boolean startSplitMirror = data.getExtras().getBoolean("startSplitMirror", false);
                        Log.i("PDFReaderActivity", "onActivityResult startMirror:" + startMirror);
                        if (NovoPresenterActivity.isConnected) {
                            if (startMirror) {
                                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                                // Request code 10 starts full-screen mirroring. Request code 9
                                // starts split mirroring. Both need the user's screen-capture
                                // consent first.
                                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
                            } else if (startSplitMirror) {
                                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
                            }
                        }
                    }
                }

            }
            break;

            case 10: {
                if (resultCode == Activity.RESULT_OK) {
                    MediaProjectionManager mediaProjectionManager;
                    try {
                        // MediaProjection exists from API level 21, so on older devices a granted
                        // result starts nothing.
                        if(Build.VERSION.SDK_INT >= 21) {
                            mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                            NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);

                            initImageReader();

                            // Full-screen mirroring always runs with a single presenter and passes
                            // true as the full-screen flag to the encoder.
                            int presenter_count = 1;
                            NovoPresenterActivity.m_presenter_count = presenter_count;

                            int mirror_quality = getMirrorQuality();
                            NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, true, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
                            NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();

                            // If the activity is paused when consent arrives, the task goes to the
                            // background so the mirrored screen is not this activity.
                            if (isOnPause) {
                                moveTaskToBack(true);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.i("PDFReaderActivity", "click cancel for full screen");
                    NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
                    int myId = NovoPresenterActivity.m_commTask.getMyUserID();
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);
                }
            }
            break;

            case 9: {
                if (resultCode == Activity.RESULT_OK && requestCode == 9) {
                    try {
                        if (NovoConstant.isSupportMirror()) {
                            MediaProjectionManager mediaProjectionManager;
                            mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                            NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);

                            Log.i("PDFReaderActivity", "GET_MEDIA_PROJECTION_CODE screenWidth:" + screenWidth);
                            Log.i("PDFReaderActivity", "GET_MEDIA_PROJECTION_CODE fullScreenHeight:" + fullScreenHeight);

                            initImageReader();

                            // Split mirroring takes the presenter count from the comm task and
                            // passes false as the full-screen flag to the encoder.
                            int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
                            NovoPresenterActivity.m_presenter_count = presenter_count;

                            int mirror_quality = getMirrorQuality();
                            NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, false, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
                            NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();

                            // Unlike full screen, moving to the background here also requires
                            // m_is_show_mirror_permission.
                            if (isOnPause && m_is_show_mirror_permission) {
                                moveTaskToBack(true);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.i("PDFReaderActivity", "click cancel");
                    // On cancel, the split-mode data connection is closed, the counterpart of the
                    // full-screen cancel.
                    NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
                    int myId = NovoPresenterActivity.m_commTask.getMyUserID();
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);
                }
            }
            break;

            default:
                break;

        }
    }

    /**
     * Sets up the shared ImageReader at the mirror size and registers the projection stop
     * callback. m_mediaProjection must already be set.
     */
    private void initImageReader()
    {
        // The flag is set before the reader exists, so it stays true even if creation throws.
        NovoPresenterActivity.m_is_imageReader_inited = true;
        // Holds at most 2 RGBA_8888 images at screen size. Frames beyond that wait until the
        // listener releases one.
        NovoPresenterActivity.m_imageReader = ImageReader.newInstance(screenWidth, fullScreenHeight, PixelFormat.RGBA_8888, 2);
        NovoPresenterActivity.m_imageReader.setOnImageAvailableListener(new NovoPresenterActivity.ImageAvailableListener(), null);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        if(Build.VERSION.SDK_INT >= 21) {
            NovoPresenterActivity.m_mediaProjection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    Log.i("PDFReaderActivity", "Callback onStop m_video_end:" + NovoPresenterActivity.m_video_end);

                    long current_time = System.currentTimeMillis();
                    // A projection stop tears down the session only when all of these hold: more
                    // than 5 seconds since the last viewer release and the last viewer start, more
                    // than 1 second since a successful reconnect, no normal video end, and still
                    // connected. Stops inside those windows are ignored.
                    if(current_time - NovoPresenterActivity.m_viewer_release_time > 5000L
                            && current_time - NovoPresenterActivity.m_viewer_started_time > 5000L
                            && current_time - NovoPresenterActivity.m_commTask.m_reconnect_success_time > 1000
                            && !NovoPresenterActivity.m_video_end && NovoPresenterActivity.isConnected) {

                        // The data thread closed must match the current mirror mode, full screen
                        // or split.
                        if(NovoPresenterActivity.isFullScreen) {
                            NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
                            int myId = NovoPresenterActivity.m_commTask.getMyUserID();
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);
                        }else {
                            NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
                            int myId = NovoPresenterActivity.m_commTask.getMyUserID();
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);
                        }
                        if(NovoPresenterActivity.isConnected) {
                            NovoPresenterActivity.m_commTask.disconnect();
                        }
                    }
                    // m_video_end is cleared on every stop, so it only suppresses the very next
                    // one.
                    NovoPresenterActivity.m_video_end = false;

                    super.onStop();
                }
            }, null);
        }
    }


    @Override
    public void onData(VideoChunk data) {
    }

    @Override
    public void onEnd() {
        Log.i("PDFReaderActivity","encoder stopped");

    }

    /**
     * Parses a class-list XML into NovoPresenterActivity.group_record, teacher first and then
     * students. Returns false for null input, name mismatch, parse failure, or an empty result. On
     * success the edition becomes 4.
     */
    protected boolean createUserList(String xml_string)
    {
        if(xml_string == null)
        {
            return false;
        }

        // checkIfIsHost is not called here for edition 3. Its result is used later regardless of
        // edition.
        if(NovoPresenterActivity.g_is_edition != 3) {
            checkIfIsHost();
        }
        InputStream is;
        try {
            is = new ByteArrayInputStream(xml_string.getBytes("UTF-8"));

            /* Get the XML's InputSource and parse it with the SAX XML Parser
             * as defined within XmlParser.java
              */
            InputSource inStream = new InputSource(is);

            Log.e("PDFReaderActivity", "start parsing");
            if (m_xml_parser == null) {
                m_xml_parser = new XmlParser();
            }

            SAXParserFactory spf = SAXParserFactory.newInstance();

            SAXParser sp;
            try {
                sp = spf.newSAXParser();

                XMLReader xr = sp.getXMLReader();
                xr.setContentHandler(m_xml_parser);
                // External entities are never resolved
                xr.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });

                xr.parse(inStream);

                is.close();
                m_xml_parser.showAll();
                NovoPresenterActivity.group_name_value = m_xml_parser.getClassTitle();

                if(NovoPresenterActivity.group_name_value != null) {
                }

                ClientRecord teacher_record = new ClientRecord();
                teacher_record.device_name = m_xml_parser.getTeacherDevice();
                teacher_record.user_name = m_xml_parser.getTeacherName();

                // Missing teacher names become "" so the trim and length checks below cannot hit
                // null.
                if(teacher_record.device_name == null)
                {
                    teacher_record.device_name = "";
                }
                if(teacher_record.user_name == null)
                {
                    teacher_record.user_name = "";
                }

                // As host, a teacher name that matches a student, or duplicate student names,
                // reject the list with message 1027.
                if(checkIfIsHost()) {
                    if (m_xml_parser.isTeacherSameAsStudent() || m_xml_parser.isStudentDuplicateName()) {

                        Message msg = new Message();
                        msg.what = Common.DOUPLICATE_NAME_IN_GROUP;
                        m_msgHandler.sendMessage(msg);

                        return false;
                    }

                    // Names are normalised with getNewName before comparing. The login name must
                    // equal the teacher's device name, or the user name when no device name is
                    // given, ignoring case or passing compareName. Otherwise message 1014 rejects
                    // the list.
                    String teacher_device_name = NovoConstant.getNewName(teacher_record.device_name);
                    String teacher_user_name = NovoConstant.getNewName(teacher_record.user_name);
                    String login_name = NovoConstant.getNewName(input_name.getText().toString());
                    Log.i("PDFReaderActivity", "login_name:" + login_name);
                    Log.i("PDFReaderActivity", "teacher_device_name:" + teacher_device_name);
                    Log.i("PDFReaderActivity", "teacher_user_name:" + teacher_user_name);

                    if (teacher_device_name.length() > 0) {
                        Log.i("PDFReaderActivity","@@@teacher_device_name.length()>0");
                        boolean isSameName = NovoConstant.compareName(teacher_device_name, login_name);

                        if(!login_name.toLowerCase().equals(teacher_device_name.toLowerCase()) && !isSameName){
                            Log.i("PDFReaderActivity","login_name does not equal teacher device name");

                            Message msg = new Message();
                            msg.what = Common.NOT_TEACHER_DEVICE;
                            m_msgHandler.sendMessage(msg);

                            return false;
                        }else{
                            Log.i("PDFReaderActivity","login_name equals teacher device name");
                            // The user name is preferred over the device name as this user's
                            // display name.
                            if(teacher_user_name != null && teacher_user_name.length() > 0) {
                                NovoPresenterActivity.myUserName = teacher_user_name;
                            }else if(teacher_device_name != null && teacher_device_name.length() > 0) {
                                NovoPresenterActivity.myUserName = teacher_device_name;
                            }
                        }

                    } else {

                        boolean isSameName = NovoConstant.compareName(teacher_user_name, login_name);
                        if (!login_name.toLowerCase().equals(teacher_user_name.toLowerCase()) && !isSameName) {
                            Message msg = new Message();
                            msg.what = Common.NOT_TEACHER_DEVICE;
                            m_msgHandler.sendMessage(msg);

                            return false;
                        } else {
                            if(teacher_user_name != null && teacher_user_name.length() > 0) {
                                NovoPresenterActivity.myUserName = teacher_user_name;
                            }
                        }
                    }
                }

                // The user name is read again from the parser, replacing the "" substitute set
                // above.
                teacher_record.user_name = m_xml_parser.getTeacherName();
                teacher_record.isTeacher = true;
                // A blank device name falls back to the teacher's user name.
                if (teacher_record.device_name.trim().isEmpty()) {
                    teacher_record.device_name = teacher_record.user_name;
                }

                // group_record is replaced, not merged, so entries from any earlier list are
                // discarded.
                NovoPresenterActivity.group_record = new ArrayList<>();
                NovoPresenterActivity.group_record.add(teacher_record);

                ArrayList<StudentInfo> students = m_xml_parser.getStudentList();
                for (int i = 0; i < students.size(); i++) {
                    ClientRecord student_record = new ClientRecord();

                    student_record.device_name = students.get(i).m_dev;
                    student_record.user_name = students.get(i).m_name;
                    student_record.isTeacher = false;

                    NovoPresenterActivity.group_record.add(student_record);

                }

                Log.i("PDFReaderActivity","group_record size after parsing:"+NovoPresenterActivity.group_record.size());
                if(checkIfIsHost()) {
                    Log.i("PDFReaderActivity", "is host");
                    Log.i("PDFReaderActivity","NovoPresenterActivity.g_is_edition:"+NovoPresenterActivity.g_is_edition);
                    // The host initialises the group only when the edition is not yet 4. Once a
                    // list has loaded (edition 4 is set below), later lists only update it.
                    if(NovoPresenterActivity.g_is_edition != 4) {
                        NovoConstant.initGroupRecord();
                    }else{
                        NovoConstant.updateGroupRecord();
                    }
                }else{
                    Log.i("PDFReaderActivity", "not host");
                    NovoConstant.updateGroupRecord();
                    NovoConstant.setStudentUsername();
                }

                // The teacher record is always added, so this is true whenever parsing reaches
                // here.
                if (NovoPresenterActivity.group_record.size() > 0) {
                    TitlebarUserListLayout.setGroupName(m_xml_parser.getClassTitle());
                    if(NovoPresenterActivity.getTitlebarUserList() != null) {
                        NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);
                    }
                    // Marks that a class list is loaded. Later viewer requests skip the role
                    // dialog and later host loads use updateGroupRecord.
                    NovoPresenterActivity.g_is_edition = 4;
                    showFuncItems();

                    NovoPresenterActivity.bShowGroupingList = true;
                    return true;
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

        // Parse and encoding failures are only logged and end up here as false.
        return false;
    }

	public void updateTitlebarPresentationIcon() {
		if (NovoPresenterActivity.isConnected) {
			// The state icon is shown only for play/pause states 57 and 58 while connected; when
			// disconnected the whole play/pause control is hidden.
			if (NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_PAUSE
					|| NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_RESUME) {
				showPlayPauseIcon();
			}else{
				titlebar_play_pause_state.setVisibility(View.INVISIBLE);
			}
		}else{
			titlebar_play_pause.setVisibility(View.INVISIBLE);
		}
	}
	protected void showPlayPauseIcon() {
		titlebar_play_pause.setVisibility(View.VISIBLE);
		titlebar_play_pause_state.setVisibility(View.VISIBLE);
		// The state icon is kept visible only when the receiver reports version 2.2 or later;
		// older receivers get the frame without the icon.
		if(CommTask.double_rva_version>=2.2){
			titlebar_play_pause_state.setVisibility(View.VISIBLE);
		}else{
			titlebar_play_pause_state.setVisibility(View.INVISIBLE);
		}
	}
	private void checkServerVersion() {
		
		// The counter is incremented before the thread starts, so the value read inside run() is
		// this attempt's number; a retry from the IOException handler increments it again.
		NovoPresenterActivity.m_count_check_server_version++;
		new Thread(){
			public void run() {
				try {
					URL url;
					// The shared counter picks the endpoint: the first attempt uses the domain
					// name, the second the literal IP address, and any later call resets the
					// counter to zero and gives up without a request.
					if(NovoPresenterActivity.m_count_check_server_version==1){
						Log.i("PDFReaderActivity", "########################checkServerVersion with url");
						url = new URL("https://download.updates.example/api/application/newVersion/2");
					}else if(NovoPresenterActivity.m_count_check_server_version==2){
						Log.i("PDFReaderActivity", "########################checkServerVersion with ip");
						url = new URL("https://" + getSharedPreferences("CONNECTED_INFO", 0).getString("update_server_ip", "127.0.0.1") + "/api/application/newVersion/2");
					}else{
						Log.i("PDFReaderActivity", "########################checkServerVersion m_count_check_server_version reset");
						NovoPresenterActivity.m_count_check_server_version=0;
						return;
					}
					HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
					httpsConn.setRequestMethod("GET");
					httpsConn.setHostnameVerifier(new HostnameVerifier() {
						@Override
						public boolean verify(String hostname, SSLSession session) {
							// Verification always checks the certificate against the fixed domain
							// name rather than the host actually connected to, so the second
							// attempt by bare IP address still passes if the server presents that
							// domain's certificate.
							return HttpsURLConnection.getDefaultHostnameVerifier().verify("download.updates.example", session);
						}
					});
					int responseCode = httpsConn.getResponseCode();
					Log.i("PDFReaderActivity", "########################responseCode:" + responseCode);
					if (responseCode == HttpsURLConnection.HTTP_OK) {
						// A successful response clears the counter so the next daily check starts
						// again from the domain-name endpoint.
						NovoPresenterActivity.m_count_check_server_version=0;
						InputStream is = httpsConn.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
						StringBuilder total = new StringBuilder();
						String line;
						while ((line = reader.readLine()) != null) {
							total.append(line);
						}
						if (reader != null) {
							reader.close();
						}
						String result = total.toString();
						if (result != null && result.length() > 0) {
							Log.i("PDFReaderActivity", "server version:" + result);
							String new_version_available_string = getResources().getString(R.string.new_version_available, result);
							
							// Only the text after the last dot is compared, so a reply of "3.1.45"
							// yields 45; a reply without a dot is parsed whole, and non-numeric
							// text throws NumberFormatException, which the generic catch below
							// absorbs.
							int serverVersionCode = Integer.parseInt(result.substring(result.lastIndexOf(".") + 1));
							Log.i("PDFReaderActivity", "serverVersionCode:" + serverVersionCode);
							try {
								PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
								int versionCode = packageInfo.versionCode;
								Log.i("PDFReaderActivity", "versionCode:" + versionCode);
								if (versionCode < serverVersionCode) {
									Message msg = new Message();
									msg.what = Common.NEW_VERSION_ON_SERVER;
									msg.obj = new_version_available_string;
									// This runs on a worker thread, so the prompt text is handed
									// to the UI thread through the handler instead of touching
									// views here.
									m_msgHandler.sendMessage(msg);
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							
						}
						// Returning on HTTP 200 skips the catch blocks; a non-200 response simply
						// ends the thread with no retry.
						return;
					}

				} catch (IOException e) {
					Log.i("PDFReaderActivity", "checkServerVersion internet can NOT work 2");
					// Only a failure on the first attempt (counter 1) triggers one retry via the
					// IP endpoint; a failure on the second leaves the counter at 2 until the next
					// call resets it.
					if(NovoPresenterActivity.m_count_check_server_version<2){
						checkServerVersion();
					}
					e.printStackTrace();
				} catch (Exception e) {
					Log.i("PDFReaderActivity", "checkServerVersion internet can NOT work 3");
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void initFirstLaunchReconnectDialog() {
		first_launch_reconnect_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		first_launch_reconnect_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		first_launch_reconnect_dialog.setContentView(R.layout.first_launch_reconnect_dialog);
		m_lastSessionIP = (TextView) first_launch_reconnect_dialog.findViewById(R.id.lastSessionIP);
		editPIN = (EditText) first_launch_reconnect_dialog.findViewById(R.id.editPIN);
		txtPIN = (TextView) first_launch_reconnect_dialog.findViewById(R.id.txtPIN);
		yes_con = (Button) first_launch_reconnect_dialog.findViewById(R.id.yes_con);
		no_con = (Button) first_launch_reconnect_dialog.findViewById(R.id.no_con);
		yes_con.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				first_launch_reconnect_dialog.dismiss();
				input_ip.setText(memory_ip);
				input_name.setText(memory_name);
				// An empty PIN field turns the PIN requirement off; otherwise the typed PIN is
				// copied into the main PIN input before connecting.
				if(editPIN.getText().toString().length()==0){
					isPinRequire.setChecked(false);
				}else{
					isPinRequire.setChecked(true);
					input_pin.setText(editPIN.getText().toString());
				}
				click_connect();
			}
		});
		no_con.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				first_launch_reconnect_dialog.dismiss();
			}
		});
	}

	private void showFistLaunchReconnectDialog() {
		Log.i("PDFReaderActivity", "showFistLaunchReconnectDialog");
		m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		String ssid=m_wifiMgr.getConnectionInfo().getSSID();
		String memory_ssid= settings.getString("connected_ssid", "");


		memory_ip = settings.getString("input_ip", "");
		memory_pin = settings.getString("pin", "");
		memory_name = settings.getString("input_name", "");
		Log.i("PDFReaderActivity", "ssid:" + ssid);
		Log.i("PDFReaderActivity", "memory_ssid:" + memory_ssid);
		Log.i("PDFReaderActivity", "memory_ip:" + memory_ip);
		Log.i("PDFReaderActivity", "memory_name:" + memory_name);

		// Offers reconnection only when the current Wi-Fi SSID is non-empty and equals the SSID
		// saved with the last session, an IP address was saved, and the dialog is not already
		// open.
		if (ssid != null && memory_ssid != null && memory_ip != null && memory_ip.length() > 0 && ssid.length() > 0 && memory_ssid.length() > 0
				&& ssid.equals(memory_ssid) && !first_launch_reconnect_dialog.isShowing()) {
			first_launch_reconnect_dialog.show();
			m_lastSessionIP.setText(memory_ip);
			// "----" is stored when no PIN was used, so it is treated like an empty PIN and not
			// copied into the fields.
			if (memory_pin != null && memory_pin.length() > 0&&!memory_pin.equals("----")) {
				editPIN.setText(memory_pin);
				input_pin.setText(memory_pin);
				isPinRequire.setChecked(true);
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("PDFReaderActivity", "onkeydown");
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			long key_time=System.currentTimeMillis();
			// Back presses within 3 seconds of creation are swallowed, as are all presses while
			// the session is locked.
			if(key_time-m_create_time>=3000L){
				Log.i("PDFReaderActivity", "onkeydown NovoPresenterActivity.isLock:"+NovoPresenterActivity.isLock);
				if(!NovoPresenterActivity.isLock){
					if(is_phone_landscape){
						titlebar_back.performClick();
					}else{
						Log.i("PDFReaderActivity", "onkeydown gestureMode:"+gestureMode);
						// In gesture mode 1, Back leaves that mode and redraws instead of closing
						// the screen; only mode 0 lets Back fall through to the default handling.
						if (gestureMode == 1) {
							circle_center_count++;
							touchView=null;
							hideCircle();
							isShowCircle=false;
							gestureMode = 0;
							updateLayout();
						} else {
							Log.i("PDFReaderActivity", "onkeydown set isleavepdf=true");
							isLeavePdf=true;
							return super.onKeyDown(keyCode, event);
						}
					}
				}
			}
		}
		// Returning false without calling super means the key is not passed to the default
		// handling, so the activity stays open.
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// While the mirroring permission prompt is showing, resuming skips all the normal refresh
		// work; the flag is cleared one second later so the next resume proceeds normally.
		if (m_is_show_mirror_permission) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					m_is_show_mirror_permission = false;
				}
			}, 1000);
		} else {
			Message.obtain(PDFReaderActivity.this.m_msgHandler, 1054)
					.sendToTarget();
			Log.i("PDFReaderActivity", "onResume isReconnectSuccess:" + isReconnectSuccess);

			if (isReconnectSuccess) {
				if (reconnection_dialog != null && reconnection_dialog.isShowing()) {
					reconnection_dialog.dismiss();
				}
			}

			NovoPresenterActivity.isInVotingScreen = false;
			if (NovoPresenterActivity.m_commTask != null) {
				NovoPresenterActivity.m_commTask.setUserDisconnect(false);
				NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
			}

			// check server version at most once a day
			m_update_time_memory = settings.getLong("update_time", 0);
			long current_time = System.currentTimeMillis();
			Log.i("PDFReaderActivity", "current_time - m_update_time_memory:" + (current_time - m_update_time_memory));
			if (m_update_time_memory == 0) {
				settings.edit().putLong("update_time", current_time).commit();
				checkServerVersion();
			} else if (current_time - m_update_time_memory > 86400000L) {
				settings.edit().putLong("update_time", current_time).commit();
				checkServerVersion();
			}

			if (NovoPresenterActivity.g_is_edition == 3) {
				titlebar_list_seperator.setVisibility(View.GONE);
				titlebar_preview.setVisibility(View.GONE);
			}

			if (NovoPresenterActivity.isConnected) {
				NovoPresenterActivity.m_commTask.start_send_keepalive_msg();
			}

			bOpenFileChooser=false;

			// For "NovoConnect" models most title bar controls and the reset layout are hidden
			// regardless of connection or edition.
			if (model.contains("NovoConnect")) {
				titlebar_play_pause_seperator.setVisibility(View.GONE);
				titlebar_play_pause.setVisibility(View.GONE);
				titlebar_circle_plate_center_seperator.setVisibility(View.GONE);
				titlebar_connection.setVisibility(View.GONE);
				titlebar_connection_seperator.setVisibility(View.GONE);
				titlebar_list.setVisibility(View.GONE);
				titlebar_list_seperator.setVisibility(View.GONE);
				titlebar_preview.setVisibility(View.GONE);
				device_reset_text.setVisibility(View.GONE);
				device_reset_layout.setVisibility(View.GONE);
			}
			if (!NovoPresenterActivity.isConnected) {
				// The reconnect offer appears only after a real pause, not when returning from
				// email or another activity of this app; all three flags are cleared just below,
				// so each pause triggers at most one offer.
				if(isOnPause&&!isOpenEmail&&!isGotoAnothterActivity){
					showFistLaunchReconnectDialog();
				}
			}
			isOnPause=false;
			isOpenEmail=false;
			isGotoAnothterActivity=false;
			updateTitlebarPresentationIcon();
			updateLayout();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing for the mirroring permission prompt is ignored so that returning from it does
		// not count as leaving the screen.
		if (!m_is_show_mirror_permission) {
			isOnPause = true;
			if (NovoPresenterActivity.m_commTask != null) {
			}
			hidePopupWindow();
			// The QR code is closed unless the connection layout is both flagged and actually
			// visible.
			if (!NovoPresenterActivity.isShowConnectionLayout || connected_result_layout.getVisibility() != View.VISIBLE) {
				closeQRcode();
			}
			if (NovoPresenterActivity.getTitlebarUserList() != null)
				NovoPresenterActivity.getTitlebarUserList().setOnUpdateRemoteViewerListener(null);
			// Records when the screen was last left.
			screen_on_time = System.currentTimeMillis();
		}
	}
		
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
        		NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION,myId);
        		
        		// A spinner replaces the state icon until a reply arrives. After 5000 ms the
        		// runnable below is posted as a fallback if no reply comes.
        		titlebar_play_pause_state.setVisibility(View.INVISIBLE);
        		titlebar_progress.setVisibility(View.VISIBLE);
        		
        		// The shared play/pause state changes at once, before the server confirms the
        		// stop.
        		NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_STOPPED;
        		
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
	

	

	/**
	 * 初始化输入密码过短的dialog
	 */
	private void initPasswordLengthWrongDialog(){
		password_length_wrong_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		password_length_wrong_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		password_length_wrong_dialog.setContentView(R.layout.password_length_wrong_dialog);
		Button close_password_length_wrong_dialog = (Button)password_length_wrong_dialog.findViewById(R.id.close_password_length_wrong_dialog);
		close_password_length_wrong_dialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				password_length_wrong_dialog.dismiss();
			}
		});
	}
	
	private void initDownloadNotification(){
		download_notification_layout = getLayoutInflater().inflate(R.layout.download_notification_layout, null);
		receive_file_notification_text = (TextView) download_notification_layout.findViewById(R.id.receive_file);
		download_notification = new PopupWindow(download_notification_layout,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		download_notification.setOutsideTouchable(false);
		// A non-null background is set so the popup window gets a drawable background; outside
		// touches stay disabled by the line above.
		download_notification.setBackgroundDrawable(new BitmapDrawable(null,""));
	}
	private void initSureToSendScreenDialog(){
		sure_to_send_screen_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		sure_to_send_screen_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sure_to_send_screen_dialog.setContentView(R.layout.sure_to_send_screen_dialog);
		yes_send_screen = (Button)sure_to_send_screen_dialog.findViewById(R.id.yes_send_screen);
		no_send_screen = (Button)sure_to_send_screen_dialog.findViewById(R.id.no_send_screen);
		sure_to_send_screen = (TextView)sure_to_send_screen_dialog.findViewById(R.id.sure_to_send_screen);
		send_screen_image = (ImageView)sure_to_send_screen_dialog.findViewById(R.id.send_screen_image);
		
		yes_send_screen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The status dialog is shown before uploadFile() starts. This dialog has no button
				// of its own, so other code must dismiss it when the server answers.
				sure_to_send_screen_dialog.dismiss();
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

	
	/**
	 * 初始化连接moderator时密码验证功能不可用dialog
	 */
	private void initFailToConnectAsModeratorPasswordCheckUnavailableDialog(){
		fail_to_connect_as_moderator_password_check_unavailable = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		fail_to_connect_as_moderator_password_check_unavailable.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_password_check_unavailable.setContentView(R.layout.fail_to_connect_as_moderator_password_check_unavailable);
		Button ok_password_check = (Button)fail_to_connect_as_moderator_password_check_unavailable.findViewById(R.id.ok_password_check);
		ok_password_check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fail_to_connect_as_moderator_password_check_unavailable.dismiss();
			}
		});
	}

	/**
	 * 初始化连接moderator时已经有教师存在dialog
	 */
	private void initFailToConnectAsModeratorHostExistedDialog(){
		fail_to_connect_as_moderator_host_existed_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		fail_to_connect_as_moderator_host_existed_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_host_existed_dialog.setContentView(R.layout.fail_to_connect_as_moderator_host_existed_dialog);
		Button ok_host_existed = (Button)fail_to_connect_as_moderator_host_existed_dialog.findViewById(R.id.ok_host_existed);

		ok_host_existed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fail_to_connect_as_moderator_host_existed_dialog.dismiss();
			}
		});
	}

	/**
	 * 手机横屏时隐藏标题栏中的按钮
	 */
	private void hideTitleIconsOnPhone(){
		Log.i("PDFReaderActivity", "call hideTitleIconsOnPhone is_phone_landscape:"+is_phone_landscape);
		// Only phones in landscape hide these icons. In other cases visibility is left as the
		// layout set it.
		if(is_phone_landscape){
			titlebar_setting.setVisibility(View.GONE);
			
			titlebar_preview.setVisibility(View.GONE);
			
			titlebar_list.setVisibility(View.GONE);
			
			titlebar_connection.setVisibility(View.GONE);
			
			titlebar_play_pause.setVisibility(View.GONE);
			
			titlebar_connection_info_layout.setVisibility(View.GONE);
			
			titlebar_refresh.setVisibility(View.GONE);
			
			titlebar_play_pause_seperator.setVisibility(View.GONE);
			
			titlebar_funcList_seperator.setVisibility(View.GONE);
			
			titlebar_connection_info_layout.setVisibility(View.GONE);
			
			titlebar_circle_plate_center_seperator.setVisibility(View.GONE);
			Log.i("PDFReaderActivity", "####openFromFileBrowser:"+openFromFileBrowser);
			// The function list stays visible unless the PDF was opened from the file browser.
			if (openFromFileBrowser) {
				titlebar_funcList.setVisibility(View.GONE);
			}else{
				titlebar_funcList.setVisibility(View.VISIBLE);
			}
			titlebar_list_seperator.setVisibility(View.GONE);
			
			// The preview separator is hidden only while connected; otherwise it keeps its current
			// visibility.
			if (NovoPresenterActivity.isConnected) {
				titlebar_preview_seperator.setVisibility(View.GONE);
			}
			
				
		}
	}

	
	/**
	 * 初始化升级rva的dialog
	 */
	private void initUpgradeRvaDialog(){
		/////////////升级dialog/////////////////////////////////////////
		upgrade_rva_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		upgrade_rva_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		upgrade_rva_dialog.setContentView(R.layout.upgrade_rva_dialog);
		Button ok_upgrade_rva = (Button)upgrade_rva_dialog.findViewById(R.id.ok_upgrade_rva);
		ok_upgrade_rva.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				upgrade_rva_dialog.dismiss();
			}
		});
	}

	/**
	 * 初始化连接moderator失败的dialog，并提供再次输入密码尝试。
	 */
	private void initFailToConnectAsModeratorDialog(){
		/////////////密码输入错误dialog/////////////////////////////////////////
		fail_to_connect_as_moderator_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		fail_to_connect_as_moderator_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_dialog.setContentView(R.layout.fail_to_connect_as_moderator_dialog);
		final EditText retry_password_edittext = (EditText)fail_to_connect_as_moderator_dialog.findViewById(R.id.retry_password_edittext);
		Button ok_send_password = (Button)fail_to_connect_as_moderator_dialog.findViewById(R.id.ok_send_password);
		Button cancel_send_password = (Button)fail_to_connect_as_moderator_dialog.findViewById(R.id.cancel_send_password);
		
		cancel_send_password.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fail_to_connect_as_moderator_dialog.dismiss();				
			}
		});
		
		ok_send_password.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The password is saved even when it is empty. connectAsModerator() then ignores
				// an empty value, so nothing is sent in that case.
				fail_to_connect_as_moderator_dialog.dismiss();
				String password = retry_password_edittext.getText().toString();
				NovoConstant.savePassword(settings, password);
				connectAsModerator(password);
			}
		});
	}

	
	
	
	/**
	 * 向rva发送输入的密码，再次尝试作为teacher连接服务器
	 * @param password 输入的密码
	 */
	protected void connectAsModerator(String password) {
		// An empty password sends nothing. Sending also needs moderator connection enabled and
		// edition 2 or 4; in every other case the call does nothing.
		if(password.length()>0){
			if (NovoPresenterActivity.isEnableConnectAsModerator) {
				Log.i("PDFReaderActivity", "send REQUEST_TEACHER_PRIORITY password");
				// Only edition values 2 and 4 send the password.
				if(NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4){
					NovoConstant.sendPassword(password);
				}
			}
		}
	}

	/**
	 * 没有其他用户在线
	 */
	private void initNoOtherUsersOnlineDialog(){
		no_other_users_online_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		no_other_users_online_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		no_other_users_online_dialog.setContentView(R.layout.no_other_users_online_dialog);
		Button close_no_other_users_dialog = (Button)no_other_users_online_dialog.findViewById(R.id.close_no_other_users_dialog);
		close_no_other_users_dialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				no_other_users_online_dialog.dismiss();
			}
		});
	}

	/**
	 * 初始化没有老师在线的dialog
	 */
	private void initNoHostOnlineDialog(){
		no_host_online_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		no_host_online_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		no_host_online_dialog.setContentView(R.layout.no_host_online_dialog);
		Button close_no_host_online_dialog = (Button)no_host_online_dialog.findViewById(R.id.close_no_host_online_dialog);
		close_no_host_online_dialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				no_host_online_dialog.dismiss();
			}
		});
	}


	/**
	 * 初始化上一个文件仍在上传的dialog
	 */
	private void initPreviousFileIsUploadingDialog(){
		previousFileUploading = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		previousFileUploading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		previousFileUploading.setContentView(R.layout.previous_file_is_uploading);
		Button yes_send_another = (Button)previousFileUploading.findViewById(R.id.yes_send_another);
		Button no_send_another = (Button)previousFileUploading.findViewById(R.id.no_send_another);
		file_transfer_progress = (TextView)previousFileUploading.findViewById(R.id.file_transfer_progress);
		
		yes_send_another.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				previousFileUploading.dismiss();
				// Cancelling the running upload goes through the cancel button's own handler, so
				// the same cleanup runs as when the user taps cancel. That handler is only wired
				// up after initUploadingProgress() has run, and cancel_upload is null before that.
				cancel_upload.performClick();
				doShareFile();
			}
		});
		
		no_send_another.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				previousFileUploading.dismiss();
			}
		});
	}
	
	/**
	 * 初始化查询rva server状态的dialog
	 */
	private void initQueryServerStatusDialog(){
		query_server_status_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		query_server_status_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		query_server_status_dialog.setContentView(R.layout.query_server_status_dialog);
	}
	
	/**
	 * 初始化发送文件时的进度条dialog
	 */
	protected void initUploadingProgress(){
		uploading_progress_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		uploading_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		uploading_progress_dialog.setContentView(R.layout.uploading_progress_dialog);
		upload_dialog_image = (ImageView)uploading_progress_dialog.findViewById(R.id.upload_dialog_image);
		// The animation is started once, when the dialog is built, and keeps running for the life
		// of the drawable rather than each time the dialog is shown.
		upload_dialog_image.setBackgroundResource(R.anim.uploading_dialog_anim);
		AnimationDrawable upload_dialog_image_animation = (AnimationDrawable)upload_dialog_image.getBackground();
		upload_dialog_image_animation.start();
		upload_progress_text = (TextView)uploading_progress_dialog.findViewById(R.id.upload_progress_text);
		Button close_uploading_file = (Button)uploading_progress_dialog.findViewById(R.id.close_uploading_file);
		cancel_upload = (Button)uploading_progress_dialog.findViewById(R.id.cancel_upload);
		cancel_upload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploading_progress_dialog.dismiss();
                // The titlebar uploading indicator is shown on tablets only, so it is hidden only
                // there.
                if(NovoPresenterActivity.bTablet){
                    titlebar_uploading.setVisibility(View.GONE);
                    titlebar_uploading_seperator.setVisibility(View.GONE);
                }
				if (NovoPresenterActivity.isConnected) {
					boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
					boolean bUploadingToRva = NovoPresenterActivity.m_commTask.get_bUploadingToRva();
					
					Log.e("PDFReaderActivity", "##########click cancel bUploading:"+bUploading);
					Log.e("PDFReaderActivity", "##########click cancel bUploadingToRva:"+bUploadingToRva);
					// The cancel command is sent to the connection manager only while a transfer
					// to a peer or to the server is in progress. The local flags below are reset
					// even when nothing was uploading.
					if (bUploading || bUploadingToRva) {
						
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						Log.e("PDFReaderActivity", "##########cancel sharing");
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, myId,1);

					}	
				}
				// The cancel flag is set and the data socket is closed even when not connected, so
				// any pending upload state is cleared.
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
	/**
	 * 初始化显示文件超过大小的dialog，大小是rva server限制的。
	 */
	protected void initFileSizeLimitationDialog(){
		file_size_limitation_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		file_size_limitation_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		file_size_limitation_dialog.setContentView(R.layout.file_size_limitation_dialog);
		text_file_size_limitation = (TextView)file_size_limitation_dialog.findViewById(R.id.text_file_size_limitation);
		Button ok_file_size = (Button)file_size_limitation_dialog.findViewById(R.id.ok_file_size);
		ok_file_size.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				file_size_limitation_dialog.dismiss();
			}
		});
	}

	/**
	 * 初始化显示rva server忙的状态dialog
	 */
	protected void initServerBusyDialog(){
		server_busy_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		server_busy_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		server_busy_dialog.setContentView(R.layout.server_busy_dialog);
		Button ok_server_busy = (Button)server_busy_dialog.findViewById(R.id.ok_server_busy);
		ok_server_busy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				server_busy_dialog.dismiss();
                // Same as on cancel: on tablets the uploading indicator is hidden once the busy
                // notice is dismissed.
                if(NovoPresenterActivity.bTablet){
                    titlebar_uploading.setVisibility(View.GONE);
                    titlebar_uploading_seperator.setVisibility(View.GONE);
                }
			}
		});
	}

	

	/**
	 * 初始化接收完文件的dialog
	 */
	private void initFileAcceptedDialog(){
		receivedFileDialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		receivedFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		receivedFileDialog.setContentView(R.layout.open_folder_dialog);
		receive_file = (TextView)receivedFileDialog.findViewById(R.id.receive_file);
		open_received_file = (Button)receivedFileDialog.findViewById(R.id.open_received_file);
		close_received_dialog = (Button)receivedFileDialog.findViewById(R.id.close_received_dialog);

		//关闭dialog并清除接收的文件路径
		close_received_dialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				// Closing without opening clears the shared received path, so the file is not
				// offered again.
				NovoPresenterActivity.received_file_path = null;
			}
		});
		//打开接收的文件
		open_received_file.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				// On tablets the file opens in place, after leaving the connection layout if it is
				// showing. On phones the path is handed back to the calling activity.
				if(NovoPresenterActivity.bTablet){
					if(NovoPresenterActivity.isShowConnectionLayout){
						NovoPresenterActivity.isShowConnectionLayout = false;
						updateLayout();
					}
					// The shared path is set before openDownloadedFile(), so other screens see the
					// file that is now open.
					NovoPresenterActivity.received_file_path = received_file_path;
					openDownloadedFile(received_file_path);//打开文件
				}else{//手机上返回文档列表并打开文件
					backPhoneDocumentListAndOpenFile(received_file_path);
				}
			}
		});
	}


	/**
	 * 接收文件完成后，回到手机的统一浏览器界面开启文件
	 * @param received_file_path 接收的文件路径
	 */
	protected void backPhoneDocumentListAndOpenFile(String received_file_path) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isBackPhoneDocument", true);
        // This flag tells the caller whether to return to the file browser rather than the
        // document list.
        bundle.putBoolean("isBackFileBrowser", openFromFileBrowser);
		// The file is reopened in landscape.
		bundle.putBoolean("isOpenFileWithLandscape", true);
		bundle.putString("received_file_path", received_file_path);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		
		finish();
	}


	/**
	 * 点击share按键实现发送文件/图片到rva服务器
	 */
	protected void doShareFile(){
		// Nothing happens when not connected or when NovoConstant.isNovoPro() is false; no dialog
		// tells the user why.
		if (NovoPresenterActivity.isConnected) {
			if(NovoConstant.isNovoPro()){
				
				// Sharing needs a server at version 1.6 or later; older servers only get the
				// upgrade dialog. Below 2.0 the cap is 3 MB, from 2.0 it is 10 MB.
				if(CommTask.double_rva_version>=1.6){
		    		long file_size = sharing_file.length();
		    		// 3145728 is 3 × 1024 × 1024 bytes. A file of exactly 3145728 bytes still goes
		    		// straight to shareFile(); only larger files reach the version check.
		    		if(file_size>3145728){
		    			Log.e("PDFReaderActivity", "file size > 3M");
		    			if(CommTask.double_rva_version>=2.0){
		    				// 10485760 is 10 × 1024 × 1024 bytes, the cap once the server is at
		    				// 2.0 or later. The "10" and "3" passed to the string resource must
		    				// stay in step with these byte limits.
		    				if(file_size>10485760){
		    					String file_size_limitation = getString(R.string.file_size_limitation, "10");
		    					text_file_size_limitation.setText(file_size_limitation);
		    					file_size_limitation_dialog.show();
		    				}else{
		    					shareFile();
		    				}
		    			}else{
		    				String file_size_limitation = getString(R.string.file_size_limitation, "3");
		    				text_file_size_limitation.setText(file_size_limitation);
		    				file_size_limitation_dialog.show();
		    			}
		    		}else{
		    			shareFile();
		    		}
		    	}else{
		    		Log.i("PDFReaderActivity", "show upgrade rva dialog");
		    		upgrade_rva_dialog.show();
		    	}
			}	
		}
	}
	
	/**
	 * Refuses to start a share while an upload is running. Otherwise it checks that a recipient
	 * exists: other users (count > 1, which includes this user) when acting as host or in edition
	 * 3 without a moderator, or an online host (id != -1) otherwise. It then asks for
	 * confirmation.
	 */
	private void shareFile(){
	boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
	if (!bUploading) {
		String user_name; 
		if (NovoPresenterActivity.g_is_edition == 3) {
			if (!NovoPresenterActivity.m_commTask.withModerator) {
				int user_count = NovoPresenterActivity.m_commTask.getUserCount();
				Log.e("PDFReaderActivity", "user_count:" + user_count);
				// A count of 1 or less means only this user is connected.
				if (user_count <= 1) {
					Log.e("PDFReaderActivity", "user count<=1");
					no_other_users_online_dialog.show();
					return;
				} else {
					user_name = getString(R.string.all_participants);
				}
			} else {
				if (checkIfIsHost()) {
					int user_count = NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("PDFReaderActivity", "user_count:" + user_count);
					if (user_count <= 1) {
						Log.e("PDFReaderActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
				} else {
					int hostUserID = NovoPresenterActivity.m_commTask.getHostUser();
					if (hostUserID == -1) {
						no_host_online_dialog.show();
						return;
					}
				}
				user_name = NovoConstant.getSendingUserName(PDFReaderActivity.this);
			}
			
		}else{
			
			if (checkIfIsHost()) {
				int user_count = NovoPresenterActivity.m_commTask.getUserCount();
				Log.e("PDFReaderActivity", "user_count:" + user_count);
				if (user_count <= 1) {
					Log.e("PDFReaderActivity", "user count<=1");
					no_other_users_online_dialog.show();
					return;
				}
			} else {
				int hostUserID = NovoPresenterActivity.m_commTask
						.getHostUser();
				if (hostUserID == -1) {
					no_host_online_dialog.show();
					return;
				}
			}
			user_name = NovoConstant.getSendingUserName(PDFReaderActivity.this);
		}
		Log.i("PDFReaderActivity", "@@@@@@@user_name:" + user_name);
		String sure_to_send_screen_text = getString(
				R.string.sure_to_send_screen, user_name);
		sure_to_send_screen.setText(sure_to_send_screen_text);
		sure_to_send_screen_dialog.show();
	} else {
		Log.e("PDFReaderActivity","#################uploading, can not upload now");
		// Shows the busy dialog only if it exists and is not already showing, so repeated taps do
		// not stack it.
		if (null != previousFileUploading && !previousFileUploading.isShowing()) 
		{	
			previousFileUploading.show();
		}
		
	}
	
		
	}
	
	/**
	 * A null path becomes "", which matches no extension and ends in the generic viewer branch.
	 */
	public void openDownloadedFile(final String share_file_path) {
		String open_filename = "";

		isGotoAnothterActivity = true;
		if (share_file_path != null) {
			open_filename = share_file_path;
		}

		Log.i("PDFReaderActivity", "open_filename:" + open_filename);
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

		} else if (NovoConstant.isVideo(open_filename)){
			if (NovoPresenterActivity.isConnected) {
				// Older receivers (below 1.4) cannot stream local video, so the user is offered
				// local playback instead.
				if (CommTask.double_rva_version < 1.4) {
					showPlayOrNeverMindDialog(open_filename);
				} else {
					// Streaming to the receiver requires the presenter to be in full screen;
					// otherwise only a toast is shown.
					if (NovoConstant.isPresenterInFullScreen()) {
						playLocalVideoToRVA(open_filename);
					} else {
						Toast.makeText(this, R.string.presenter_fullscreen, Toast.LENGTH_SHORT).show();
						
					}
				}
			} else {
				
				openLocalFile(open_filename);
			}
			
		} else {
			
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			Intent newIntent = new Intent(Intent.ACTION_VIEW);
			String ext = NovoConstant.fileExt(open_filename);
			Log.e("PDFReaderActivity", "ext:" + ext);
			if (ext != null) {
				// fileExt is assumed to return the extension with its leading dot, which
				// substring(1) strips before the MIME lookup.
				String mimeType = myMime.getMimeTypeFromExtension(NovoConstant
						.fileExt(open_filename).substring(1));

				newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),
						mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e) {

					Toast.makeText(this, R.string.unsupported_file_type, 1000)
							.show();
					onResume();
				}
			} else {
				Toast.makeText(this, R.string.unsupported_file_type, 1000)
						.show();
			}
		}
	}
	
	/**
	 * Hands the file to the main activity through static fields. CLEAR_TOP returns to an existing
	 * NovoPresenterActivity instead of stacking a new one.
	 */
	private void openRootActivity(String open_filename) {

		NovoPresenterActivity.received_file_path = open_filename;
		NovoPresenterActivity.mIsReceiveFileFromOtherActivity = true;
		
		Intent intent = new Intent(PDFReaderActivity.this, NovoPresenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}
	
	public void playLocalVideoToRVA(String video_path) {
		isGotoAnothterActivity = true;
		Intent intent = new Intent(PDFReaderActivity.this, VideoActivity.class); 
		intent.putExtra("curVideoFilePath", video_path);
		startActivity(intent); 

	}
	
	public void showPlayOrNeverMindDialog(final String video_path) {
		
		final Dialog play_or_never_mind_dialog = new Dialog(this, R.style.share_note_style);
		play_or_never_mind_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		play_or_never_mind_dialog.setContentView(R.layout.play_or_never_mind_dialog);
		play_or_never_mind_dialog.show();
		Button play_locally = (Button) play_or_never_mind_dialog.findViewById(R.id.play_locally);
		Button never_mind = (Button) play_or_never_mind_dialog.findViewById(R.id.never_mind);
		
		play_locally.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				play_or_never_mind_dialog.dismiss();
				// On tablets the receivers are unregistered before leaving for the external
				// player.
				if (NovoPresenterActivity.bTablet) {
					unregisterReceiver(screenReceiver);
					unregisterReceiver(wifiReceiver);
				}
				isGotoAnothterActivity = true;
				
				openLocalFile(video_path);
			}
		});
		never_mind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				play_or_never_mind_dialog.dismiss();
			}
		});
		
		
		
	}
	
	public void openLocalFile(final String click_item) {
		if (NovoPresenterActivity.bTablet) {
			hidePopupWindow();
		}
		String open_filename = click_item;
		MimeTypeMap myMime = null;
		String mimeType = null;
		myMime = MimeTypeMap.getSingleton();
		if (myMime != null) {
			// A file without an extension would make fileExt(...).substring(1) fail here.
			mimeType = myMime.getMimeTypeFromExtension(NovoConstant
					.fileExt(open_filename).substring(1));
		}
		Intent newIntent = new Intent(Intent.ACTION_VIEW);
		
		// Videos always open with a generic video type, whatever the MIME lookup returned.
		if (NovoConstant.isVideo(click_item)) {
			isGotoAnothterActivity = true;
			Intent intent = new Intent(Intent.ACTION_VIEW);  
            Uri data = Uri.fromFile(new File(click_item)); 
            intent.setDataAndType(data, "video/*");  
            startActivity(intent);
		} else {
			Log.e("PDFReaderActivity", "mimeType:" + mimeType);
			if (mimeType != null) {
				newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),
						mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.unsupported_file_type,
							Toast.LENGTH_SHORT).show();
					onResume();
				}

			} else {
				Toast.makeText(this, R.string.unsupported_file_type,
						Toast.LENGTH_SHORT).show();
				onResume();
			}
		}

	}

	/**
	 * Starts an upload only when no download is in progress. Otherwise it posts message 1023 so
	 * the handler shows the server-busy state.
	 */
	protected void uploadFile() {
		boolean bDownloading = NovoPresenterActivity.m_commTask.get_bDownloading();
		
		Log.e("PDFReaderActivity","#################bDownloading:" + bDownloading);
		if (!bDownloading) {

			int myId = NovoPresenterActivity.m_commTask.getMyUserID();
			NovoPresenterActivity.m_commTask.createDataConnection();
			// Receivers at 2.4 and above take the request through the connection manager. Older
			// ones take it on the data port.
			if (CommTask.double_rva_version >= 2.4) {
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, NovoPresenterActivity.m_commTask.getMyUserID(), 2);
			} else {
				NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort(
						Common.CMD.FILE_SHARING_DATA, myId, 4, null, null);
			}

		} else {
			Log.e("PDFReaderActivity","#################show server busy");
			Message msg = new Message();
			msg.what = Common.UPLOAD_SHARING_DATA_SERVER_BUSY;
			m_msgHandler.sendMessage(msg);
		}
	}
	
	
	
	
	protected void updateUploadingProgress(int uploadingPercent, int finish_count,
			int total_count) {
		// A sender who is not the host uploads only to the host, so the total is forced to 1.
		// Edition 3 without a moderator keeps the caller's count.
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
		Log.i("PDFReaderActivity", "updateUploadingProgress temp_total_count:" + NovoPresenterActivity.temp_total_count);
		// The first call stores the total in a static. Later calls keep that value even if
		// total_count changes, until something outside this method resets it to 0.
		if (NovoPresenterActivity.temp_total_count == 0) {
			NovoPresenterActivity.temp_total_count = total_count;
		}
		String file_transfer_progress_string;
		String have_received_file;
		String count_string;
		// A finish_count of 64 is treated as "all done" and shown as the total, e.g. with 3
		// recipients "64" is shown as "3/3".
		if (finish_count == 64) {
			finish_count = NovoPresenterActivity.temp_total_count;
		}
		count_string = finish_count + "/" + NovoPresenterActivity.temp_total_count;
		
		
		file_transfer_progress_string = getString(
				R.string.file_transfer_progress, count_string + " ");
		have_received_file = getString(R.string.have_received_file, count_string + " ");
		
		if (upload_progress_text != null) {
			upload_progress_text.setText(have_received_file);
		}
		if (file_transfer_progress != null) {
			file_transfer_progress.setText(file_transfer_progress_string);
		}
		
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
	
	/**
	 * Unregisters any earlier receiver before registering a new one, so repeated calls leave one
	 * registration. A failed unregister is logged and ignored.
	 */
	private void detectWifi() {
		try {
			if (null != wifiReceiver) {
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
	
	private void openFile() {

		Global.Init(this);
		int ret;
		// Closes any previously opened document first so m_doc can be reopened, for example after
		// a password retry.
		m_doc.Close();
		stream.open(filename);
		ret = open_doc(m_doc, null);	//open the document
		// 0 means opened and -1 means a password is needed. Any other result leaves the app.
		switch (ret) {
		case 0:
			InitView();


			break;
		case -1:
			// the document needs a password
			root_layout.post(new Runnable() {
				public void run() {
					input_password_dialog.show();
					InputMethodManager inputMgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
					inputMgr.showSoftInput(root_layout, InputMethodManager.SHOW_IMPLICIT);
				}
			});
			break;
		default:

			leaveApp();
			break;
		}
		
	}
	
	private void InitView() {		
		Log.i("PDFReaderActivity", "InitView1");
		// The cache is set before the reader and thumbnail view receive the document.
		m_doc.SetCache(Global.tmp_path + "/temp.dat");
		Log.i("PDFReaderActivity", "InitView2");
		m_reader.PDFOpen(m_doc, false, this);
		Log.i("PDFReaderActivity", "InitView3");
		m_thumb.thumbOpen(m_reader.PDFGetDoc(), this, false);
		// A phone turned to landscape hands over the page it showed.
		OnPageClicked(page_number_from_portrait);
		Log.i("PDFReaderActivity", "InitView4");
		m_reader.PDFCanSave();
		Log.i("PDFReaderActivity", "InitView5");
		
	}
	
	public int open_doc(Document doc, String password) {

		Log.i("PDFReaderActivity", "before open file");
		int ret = doc.Open(filename, password);
		Log.i("PDFReaderActivity", "open file result:" + ret);
		// Runs after every open attempt, whatever the result, so a lock_file() caller paired with
		// this open is always released.
		unlock_file();
		return ret;
		
	}
	
	// waits until unlock_file() has been called, unless it already was
	private synchronized void lock_file() {
		// Handshake with unlock_file(): if unlock_file() already ran, is_notified is set, so this
		// clears it and returns without blocking; otherwise it waits for the notify. Each unlock
		// is consumed by at most one lock. Both methods are synchronized on the activity, so the
		// flags and wait/notify share one monitor.
		try {
			if (is_notified) 
				is_notified = false;
			else
			{
				is_waitting = true;
				wait();
				is_waitting = false;
			}
		}
		catch (Exception e) 
		{
		}
	}
	
	private synchronized void unlock_file() {
		// Notifies only when lock_file() is blocked; otherwise it records the unlock in
		// is_notified so a later lock_file() does not wait forever.
		if (is_waitting) 
			notify();
		else
			is_notified = true;
	}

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
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CONNECT_SESSION_INFO, NovoPresenterActivity.m_commTask.getMyUserID(), 0);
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
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CONNECT_SESSION_INFO, NovoPresenterActivity.m_commTask.getMyUserID(), 1);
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
		m_version_not_match_view_line = version_not_match_dialog.findViewById(R.id.view_line);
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
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_APPROVED, 0);
				}
				else if (acceptRole == HOST_BROADCAST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_BROADCAST_APPROVED, 0);
				}
				else if (acceptRole == PRESENTER) {
					Log.e("PDFReaderActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, userID, screenNumber);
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
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_DENIED, 0);
				}
				else if (acceptRole != HOST_BROADCAST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_DENIED, 0);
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
				updateLayout();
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
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PIN_NOT_REQUIRED);
				}
				else {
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
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.READY_FOR_DISPLAY, 0);
				}
				else {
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
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, hostID, 0);
							}
							else {
								Log.i("PDFReaderActivity", "send unlock");
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, hostID, 1);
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
								((TextView) vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch)).setText(getResources().getString(MarkersActivity.airnoteState == Common.ANNOTATION_CMD.NOT_AVAILABLE ? R.string.Turn_on_AirNote : R.string.Turn_off_AirNote));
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
										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState == Common.ANNOTATION_CMD.NOT_AVAILABLE ? Common.ANNOTATION_CMD.TURN_ON : Common.ANNOTATION_CMD.TURN_OFF);
									}
								});
								vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch).setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										pwMenuAirNoteWindow.dismiss();
										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), Common.ANNOTATION_CMD.LAUNCH_ANNOTATION);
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
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState == Common.ANNOTATION_CMD.NOT_AVAILABLE ? Common.ANNOTATION_CMD.TURN_ON : Common.ANNOTATION_CMD.TURN_OFF);
							}
							else {
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), Common.ANNOTATION_CMD.REQUEST);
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

    protected void showAboutDialog(){
        final Dialog about_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
        about_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        about_dialog.setContentView(R.layout.about_dialog);
        about_dialog.setCanceledOnTouchOutside(true);

        TextView software_compatibility_text = (TextView) about_dialog.findViewById(R.id.software_compatibility_text);
        software_compatibility_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                about_dialog.dismiss();
                // A Chinese language setting opens the Chinese compatibility page, any other the
                // default page.
                if(Fragment3.isLanguageCN()){
                    openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrlCn);
                }else {
                    openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrl);
                }
            }
        });

        CheckBox checkBox_never_remind_about_new_version_tablet = (CheckBox) about_dialog.findViewById(R.id.checkBox_never_remind_about_new_version_tablet);
        checkBox_never_remind_about_new_version_tablet.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                Log.i("PDFReaderActivity", "remind update isChecked:" + isChecked);
                saveCheckedUpgrade(isChecked);
            }
        });
        boolean isNeverRemind = getIsNeverRemind();
        // The listener is attached before setChecked, so loading the saved state also writes it
        // back.
        checkBox_never_remind_about_new_version_tablet.setChecked(isNeverRemind);

        TextView about_version = (TextView) about_dialog.findViewById(R.id.about_version);
        // The "V" prefix is dropped because the dialog shows only the number.
        about_version.setText(NovoPresenterActivity.m_version.replace("V",""));
        about_dialog.show();
    }

    public void setMirrorQuality(int mirrorQuality) {
        Log.i("PDFReaderActivity","set mirror_quality:"+mirrorQuality);
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        // commit() writes synchronously, so a getMirrorQuality call right after sees the new
        // value.
        pref.edit().putInt("mirror_quality", mirrorQuality).commit();
    }

    public int getMirrorQuality() {
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        int sdk = Build.VERSION.SDK_INT;
        int mirror_quality;
        Log.i("PDFReaderActivity","getMirrorQuality sdk:"+sdk);
        // On SDK 24 and up the default quality is 2, below it 1; a value saved through
        // setMirrorQuality overrides both defaults.
        if(sdk >= 24){
            mirror_quality = pref.getInt("mirror_quality", 2);
        }else{
            mirror_quality = pref.getInt("mirror_quality", 1);
        }
        return mirror_quality;
    }

    public void openSoftwareCompatibilityWebPage(String url) {
        // Marks that leaving is for the browser, so the activity does not treat it as leaving the
        // session.
        isGotoAnothterActivity = true;
        openBrowser(url);
    }

    public boolean getIsNeverRemind() {
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        boolean isNeverRemind = pref.getBoolean("isNeverRemind", false);
        return isNeverRemind;
    }

    protected void showPauseResumeStopMenu(){
        // Dismissing first makes a second tap re-anchor the menu rather than stack it.
        pause_resume_stop_window.dismiss();
        pause_resume_stop_window.showAsDropDown(titlebar_play_pause);

        titlebar_play_pause.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));

        if(NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_PAUSE){

        }else if(NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_RESUME){

        }
    }

    protected void checkFuncItems(){
        Log.i("PDFReaderActivity", "checkFuncItems");
        if(!NovoPresenterActivity.isConnected){
            Log.i("PDFReaderActivity", "hideFuncItems1");
            hideFuncItems();
        }else if(NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4){
            showFuncItems();
        }else {
            Log.i("PDFReaderActivity", "hideFuncItems2");
            hideFuncItems();
        }
    }

    protected void updateRequiredPassword(boolean isChecked){
        // The "password required" hint shows only when the box is checked and no password is
        // stored.
        if(isChecked){
            String password = settings.getString("password", "");
            if(password.length() > 0){
                require_password_text.setVisibility(View.GONE);
            }else {
                require_password_text.setVisibility(View.VISIBLE);
            }
        }else {
            require_password_text.setVisibility(View.GONE);
        }
    }

    /**
     * When disconnected, the fail icon reflects only whether a moderator password is stored, and
     * only if moderator mode is enabled; otherwise it is left unchanged. When connected, it
     * follows the stored isPasswordCorrect flag, which defaults to true.
     */
    protected void checkPasswordFailIconVisible(){
        if(!NovoPresenterActivity.isConnected){
            boolean isEnableConnectAsModerator = settings.getBoolean("isEnableConnectAsModerator", false);
            if(isEnableConnectAsModerator){
                String password = settings.getString("password", "");
                if(password.length() > 0){
                    password_fail_imageview.setVisibility(View.GONE);
                }else {
                    password_fail_imageview.setVisibility(View.VISIBLE);
                }
            }
        }else {
            boolean isPasswordCorrect = settings.getBoolean("isPasswordCorrect", true);
            if(isPasswordCorrect){
                password_fail_imageview.setVisibility(View.GONE);
            }else {
                password_fail_imageview.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void updateInputPinHint(){
        boolean isPinRequireCheck = settings.getBoolean("isPinRequireCheck", false);
        Log.i("PDFReaderActivity", "updateInputPinHint isPinRequireCheck:"+isPinRequireCheck);
        if(isPinRequireCheck){
            input_pin.setHint(R.string.pin_required);
            isPinRequire.setChecked(true);
        }else{
            input_pin.setHint(R.string.pin_not_required);
            isPinRequire.setChecked(false);
            // The PIN is cleared when it is not required, so a stale PIN is not sent.
            input_pin.setText("");//not required, clear pin
        }
    }
    protected RelativeLayout.LayoutParams init_tablet_layout_params(){
        // The height leaves room for the title bar, and the BELOW rule places the view under it,
        // so the two fill the screen without overlap.
        tablet_layout_params = new RelativeLayout.LayoutParams(screenWidth,
                screenHeight - titlebar.getLayoutParams().height);
        tablet_layout_params.addRule(RelativeLayout.BELOW, titlebar.getId());
        return tablet_layout_params;
    }

    protected void backPhoneDocumentList(boolean isActiveVoting, boolean isPassiveVoting,
                                         byte[] voting_data, int msg_waht, int msg_arg1){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBackPhoneDocument", true);
        bundle.putBoolean("isActiveVoting", isActiveVoting);
        // Tells the caller whether to return to the file browser, because this reader can be
        // opened from there.
        bundle.putBoolean("isBackFileBrowser", openFromFileBrowser);
        bundle.putBoolean("isPassiveVoting", isPassiveVoting);
        // Voting data and the message fields are added only for passive voting; the caller must
        // not read them otherwise.
        if(isPassiveVoting){
            bundle.putByteArray("voting_data", voting_data);
            bundle.putInt("msg_waht", msg_waht);
            bundle.putInt("msg_arg1", msg_arg1);
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void update_edit_password_text(boolean isEnableConnectAsModerator){
        String enabled_string = getString(R.string.enabled);
        String disabled_string = getString(R.string.disabled);
        if(isEnableConnectAsModerator){
            enable_host_imageview.setVisibility(View.VISIBLE);
            checkbox_connect_as_moderator.setChecked(true);
        }else {
            enable_host_imageview.setVisibility(View.GONE);
            checkbox_connect_as_moderator.setChecked(false);
        }
    }

    protected void updateModeratorPasswordState(){
        // An empty stored password leaves m_password and the field untouched rather than blanking
        // them.
        String password = settings.getString("password", "");
        if(password.length() > 0){
            m_password = password;
            host_password.setText(password);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("PDFReaderActivity", "onConfigurationChanged");

        if(!NovoPresenterActivity.bTablet){
            int orientation = newConfig.orientation;
            Log.e("PDFReaderActivity", "onConfigurationChanged orientation:"+orientation);
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    // Only a phone that was in landscape leaves the reader on a switch to
                    // portrait, so the portrait layout never opens a PDF here.
                    if(is_phone_landscape){
                        //landscape to portrait
                        //close current file
                        isLeavePdf = true;

                        // The snapshot is recycled and nulled first, so no later draw can touch a
                        // recycled bitmap.
                        if (snapshot != null) {
                            snapshot.recycle();
                            snapshot = null;
                        }
                        Log.i("PDFReaderActivity", "#########recycle snapshot m_isFileOpened:" + m_isFileOpened);

                        // Only an opened file is closed and reported back; if no file was opened,
                        // the activity stays open in portrait.
                        if(m_isFileOpened){
                            if (m_doc != null) {
                                m_doc.Close();
                            }
                            // The document is closed before the library temp files are removed,
                            // because they may still be in use while it is open.
                            Global.RemoveTmp();
                            System.gc();

                            Intent resultIntent = new Intent();
                            Bundle bundle = new Bundle();
                            // The current page goes back to the caller, which can reopen the file
                            // at the same place.
                            bundle.putInt("page_number", current_page);

                            resultIntent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        }
                    }
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    break;
                default:
                    break;
            }
        }

        // The superclass is called last, even when finish() has already been called above.
        super.onConfigurationChanged(newConfig);
    }
    protected void updateQuality(){
        // Only ratios 60, 80, 94 and 100 map to a radio button; 94 and 100 both show as excellent,
        // and any other ratio leaves the buttons as they were.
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

    public float convertDpToPixel(float dp){
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Converts dp to pixels against the 160 dpi baseline; on a 480 dpi screen 10 dp becomes 10
        // * 3.0 = 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public void alignIpLeft(int leftPadding){
        int left = (int) convertDpToPixel(leftPadding);
        int right = (int) convertDpToPixel(30);
        if(input_ip != null){
            input_ip.setPadding(left, 0, right, 0);
        }
    }

    /**
     * The connection panel replaces the function and settings panels; hideConnectionWindow
     * restores exactly the same set.
     */
    protected void showConnectionWindow(){
        func_grid_layout.setVisibility(View.GONE);
        setting_layout.setVisibility(View.GONE);
        setting_detail_layout.setVisibility(View.GONE);
        setting_group_name_layout.setVisibility(View.GONE);
        setting_reset_layout.setVisibility(View.GONE);
        qr_info.setVisibility(View.GONE);

        con_layout.setVisibility(View.VISIBLE);

        titlebar_connection.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
    }

    protected void hideConnectionWindow(){
        func_grid_layout.setVisibility(View.VISIBLE);
        setting_layout.setVisibility(View.VISIBLE);
        setting_detail_layout.setVisibility(View.VISIBLE);
        setting_group_name_layout.setVisibility(View.VISIBLE);
        setting_reset_layout.setVisibility(View.VISIBLE);
        qr_info.setVisibility(View.VISIBLE);

        con_layout.setVisibility(View.GONE);

        titlebar_connection.setBackgroundDrawable(null);
    }

    public boolean checkIfFileTransfering(int arg){
        // Both flags are read from the shared comm task, so an upload or a download alone is
        // enough to block.
        boolean isUploading = NovoPresenterActivity.m_commTask.get_bUploading();
        boolean isDownloading = NovoPresenterActivity.m_commTask.get_bDownloading();
        // Edition 4 blocks only select (1) and deselect (2) during a transfer, and any other arg
        // passes. Other editions block every request, whatever arg is.
        if(NovoPresenterActivity.g_is_edition == 4){
            if(isUploading || isDownloading){
                switch (arg){
                    case 1:
                        //show dialog, not allow to select another group when uploading/downloading.
                        not_allow_select_another_group_in_file_transfer_dialog.show();
                        // Returning true tells the caller the group action has been refused and a
                        // dialog is already shown.
                        return true;
                    case 2:
                        //show dialog, not allow to deselect the active group when uploading/downloading.
                        not_allow_deselect_a_group_in_file_transfer_dialog.show();
                        return true;
                    default:
                        break;
                }
            }
        }else {
            if(isUploading || isDownloading){
                //show dialog, not allow to load another group when uploading/downloading.
                not_allow_load_a_group_in_file_transfer_dialog.show();
                return true;
            }
        }
        return false;
    }

    protected void showTerminateSessionDialog(){
        final Dialog terminate_session_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
        terminate_session_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        terminate_session_dialog.setContentView(R.layout.terminate_session_dialog);
        // The dialog is shown before its buttons are looked up, so findViewById works on the
        // inflated content.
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
                // The end request goes out before unLock, so the session is asked to end before
                // the UI is released.
                terminateSession();
                unLock();
            }
        });
    }

    protected void terminateSession(){
        int hostID = NovoPresenterActivity.m_commTask.getHostUser();
        Log.i("PDFReaderActivity","send CMD.REQUEST_SESSION_END");
        // 33: request session end
        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.REQUEST_SESSION_END, hostID);
    }

    protected void sendEmail(File file){
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","", null));
        Uri uri = Uri.parse("file://"+file.getAbsolutePath());
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
    protected void getScreenshot(){
        Bitmap bm_new = null;
        if(!isShowQrInfo){
            // While the QR info is shown the bitmap stays null and nothing is captured, so the QR
            // overlay is never saved.
            bm_new = NovoConstant.captureScreenNoTitlebar(pdf_layout, screenWidth);
        }//else set bm_new null

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
        // The name carries the time to the second, so two captures in the same second share one
        // path.
        screenshot_path = NovoPresenterActivity.screenshot_folder+"NovoPresenter_"+currentDateandTime+".png";

        NovoConstant.bitmapToPng(bm_new, screenshot_path);
    }

    protected void saveScreenshot(boolean isShare){
        Bitmap bm_new = null;
        if(!isShowQrInfo){
            bm_new = NovoConstant.captureScreenNoTitlebar(pdf_layout, screenWidth);
        }//else set bm_new null

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
        String screenshot_path = NovoPresenterActivity.screenshot_folder+"NovoPresenter_"+currentDateandTime+".png";
        // Sharing writes to the group share folder under a different name pattern and also puts
        // the image in the preview.
        if(isShare){
            send_screen_image.setImageBitmap(bm_new);
            sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            currentDateandTime = sdf.format(new Date());
            screenshot_path = NovoPresenterActivity.group_share_folder+currentDateandTime+".png";
        }

        NovoConstant.bitmapToPng(bm_new, screenshot_path);
        // File bytes are loaded for sending only when connected and sharing, and only if the
        // written file exists and can be read.
        if(NovoPresenterActivity.isConnected && isShare){
            sharing_file = new File(screenshot_path);
            if (sharing_file.isFile() && sharing_file.canRead()) {
                sharing_file_name = sharing_file.getName();
                sharing_data = NovoConstant.fileToByteArray(sharing_file);
            }
        }

        // The gallery is told of the file only when a bitmap was captured.
        if(bm_new != null){
            NovoConstant.galleryAddPic(this, screenshot_path);
        }

        // Only a plain save shows the toast; a share stays silent.
        if(!isShare){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_screenshot)+NovoPresenterActivity.screenshot_folder, Toast.LENGTH_SHORT).show();
        }
    }

	/**
	 * Rebuilds the function grid for the collapsed state. The three static arrays funcList_image,
	 * funcList_imgText and func_item_enable are replaced together, so they always have the same
	 * length and the adapter built at the end reads them as one set.
	 */
	protected void hideFuncItems() {
		Log.i("PDFReaderActivity", "hideFuncItems");
		ClientRecord myselfRecord = NovoPresenterActivity.m_commTask
				.getMyselfRecord();
		// && binds tighter than ?:, so the ternary only restates the boolean. Both flags can be
		// true only on model 4, and then only if the edition string contains the tag.
		boolean tw1_cast = CommTask.getModel() == 4
				&& NovoPresenterActivity.m_commTask.getEdition().contains(
						"TW1") ? true : false;
		boolean cn_cast = CommTask.getModel() == 4
				&& NovoPresenterActivity.m_commTask.getEdition().contains(
						"CN") ? true : false;

		boolean showAirNote = false;
		int func = -1;

		// The first matching branch wins. A model 4 peer at version 3.0 misses its own branch,
		// falls through to the generic 2.3 test and gets func 0. Any peer below 2.3 keeps func -1,
		// so annotation is never shown.
		if (CommTask.getModel() == 0
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 2.6) {
			func = 1;
		} else if (CommTask.getModel() == 1
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) {
			func = 1;
		} else if (CommTask.getModel() == 4
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) {
			func = 1;
		} else if (CommTask.getModel() == 2
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 2.5) {
			func = 1;
		} else if (CommTask.getModel() == 3
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
			func = 1;
		} else if (NovoPresenterActivity.m_commTask.double_rva_version >= 2.3) {
			func = 0;
		}

		switch (func) {
		case 0:
			// The cast editions and model 5 never get annotation, whatever the device state.
			if (!NovoPresenterActivity.isConnected || tw1_cast || cn_cast
					|| CommTask.getModel() == 5) {
				showAirNote = false;
			} else if (NovoPresenterActivity.bTablet || myselfRecord != null
					&& NovoConstant.isPresenterState(myselfRecord.device_state)) {
				showAirNote = true;
			} else {
				showAirNote = false;
			}
			break;
		case 1:
			// The null check on the record comes before the host and presenter tests below, which
			// read device_state.
			if (!NovoPresenterActivity.isConnected || myselfRecord == null
					|| tw1_cast || cn_cast
					|| CommTask.getModel() == 5) {
				showAirNote = false;
			} else if (NovoPresenterActivity.bTablet
					|| NovoConstant.isHostState(myselfRecord.device_state)
					|| NovoConstant.isPresenterState(myselfRecord.device_state)) {
				showAirNote = true;
			} else {
				showAirNote = false;
			}
			break;
		default:
			showAirNote = false;
			break;
		}

		// Gives the base item count before the annotation slot. A disconnected client always gets
		// 4. Connected model 4 or model 5 gets 3, or 2 for the TW1 and CN cast editions. Any other
		// connected model gets 4. For example, connected model 4 with edition "CN" gives 2, and 3
		// with annotation.
		int menuNum = (NovoPresenterActivity.isConnected) ? (CommTask
				.getModel() == 4
				|| CommTask.getModel() == 5 ? (tw1_cast
				|| cn_cast ? 2 : 3) : 4) : 4;
		// Always 0 here, so slot positions are the literal offsets.
		int iconBaseIndex = 0;

		switch (menuNum) {
		case 4:
			// The annotation slot is added last, so it is always the final index.
			// updateFunctionItemAnnotation relies on that.
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_polling;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[2 + iconBaseIndex] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[3 + iconBaseIndex] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(
							NovoPresenterActivity.isConnected ? R.string.open_voting
									: R.string.Edit_Voting);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
					.getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[3 + iconBaseIndex] = getResources()
					.getString(R.string.email);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			// Voting is enabled on a tablet, or for a connected client whose record exists and is
			// not in host state.
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = NovoPresenterActivity.bTablet
					|| (NovoPresenterActivity.isConnected && myselfRecord != null && !NovoConstant
							.isHostState(myselfRecord.device_state));
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[2 + iconBaseIndex] = NovoPresenterActivity.isConnected;
			NovoPresenterActivity.func_item_enable[3 + iconBaseIndex] = true;

			if (showAirNote) {
				NovoPresenterActivity.funcList_imgText[4 + iconBaseIndex] = getResources()
						.getString(R.string.Annotate_Projection);
			}
			break;
		case 3:
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[2 + iconBaseIndex] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
					.getString(R.string.email);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = NovoPresenterActivity.isConnected;
			NovoPresenterActivity.func_item_enable[2 + iconBaseIndex] = true;

			if (showAirNote) {
				NovoPresenterActivity.funcList_imgText[3 + iconBaseIndex] = getResources()
						.getString(R.string.Annotate_Projection);
			}
			break;
		case 2:
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.email);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = true;

			if (showAirNote) {
				NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
						.getString(R.string.Annotate_Projection);
			}
			break;
		default:
			break;
		}

		// The annotation slot's icon and enabled flag are filled only here, from the same func
		// value that decided showAirNote.
		if (showAirNote) {
			updateFunctionItemAnnotation(func);
		}

		// A new adapter is made on each rebuild, because the static arrays were replaced and may
		// have changed length.
		funcListAdapter = new FuncAdapter(this);
		func_gv.setAdapter(funcListAdapter);
	}

	/**
	 * Rebuilds the function grid for the expanded state. It mirrors hideFuncItems, but it adds
	 * lock and terminate items and uses different base counts.
	 */
	protected void showFuncItems() {
		Log.i("PDFReaderActivity", "showFuncItems");
		ClientRecord myselfRecord = NovoPresenterActivity.m_commTask
				.getMyselfRecord();
		boolean tw1_cast = CommTask.getModel() == 4
				&& NovoPresenterActivity.m_commTask.getEdition().contains(
						"TW1") ? true : false;
		boolean cn_cast = CommTask.getModel() == 4
				&& NovoPresenterActivity.m_commTask.getEdition().contains(
						"CN") ? true : false;

		boolean showAirNote = false;
		int func = -1;

		if (CommTask.getModel() == 0
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 2.6) {
			func = 1;
		} else if (CommTask.getModel() == 1
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) {
			func = 1;
		} else if (CommTask.getModel() == 4
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) {
			func = 1;
		} else if (CommTask.getModel() == 2
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 2.5) {
			func = 1;
		} else if (CommTask.getModel() == 3
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
			func = 1;
		} else if (NovoPresenterActivity.m_commTask.double_rva_version >= 2.3) {
			func = 0;
		}

		switch (func) {
		// Unlike hideFuncItems, this case does not test isConnected. A tablet or presenter record
		// can show annotation here even when disconnected.
		case 0:
			if (tw1_cast || cn_cast
					|| CommTask.getModel() == 5) {
				showAirNote = false;
			} else if (NovoPresenterActivity.bTablet || myselfRecord != null
					&& NovoConstant.isPresenterState(myselfRecord.device_state)) {
				showAirNote = true;
			} else {
				showAirNote = false;
			}
			break;
		case 1:
			if (!NovoPresenterActivity.isConnected || myselfRecord == null
					|| tw1_cast || cn_cast
					|| CommTask.getModel() == 5) {
				showAirNote = false;
			} else if (NovoPresenterActivity.bTablet
					|| NovoConstant.isHostState(myselfRecord.device_state)
					|| NovoConstant.isPresenterState(myselfRecord.device_state)) {
				showAirNote = true;
			} else {
				showAirNote = false;
			}
			break;
		default:
			showAirNote = false;
			break;
		}

		// Base count before annotation. Model 4 gets 5, or 2 for the TW1 and CN cast editions.
		// Model 5 gets 3. Every other model gets 6. Connection state does not affect this count.
		int menuNum = CommTask.getModel() == 4 ? (tw1_cast
				|| cn_cast ? 2 : 5)
				: (CommTask.getModel() == 5 ? 3 : 6);
		int iconBaseIndex = 0;

		switch (menuNum) {
		case 6:
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_polling;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[2 + iconBaseIndex] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[3 + iconBaseIndex] = R.drawable.app_email;
			// The icon reflects isLock at the moment of the rebuild, so a change of lock state
			// shows only after this method runs again.
			NovoPresenterActivity.funcList_image[4 + iconBaseIndex] = NovoPresenterActivity.isLock ?  R.drawable.app_lockscreen : R.drawable.app_ulockscreen;
			NovoPresenterActivity.funcList_image[5 + iconBaseIndex] = R.drawable.app_terminate;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(
							NovoPresenterActivity.isConnected ? R.string.open_voting
									: R.string.Edit_Voting);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
					.getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[3 + iconBaseIndex] = getResources()
					.getString(R.string.email);
			NovoPresenterActivity.funcList_imgText[4 + iconBaseIndex] = getResources()
					.getString(R.string.lock_students_tablet);
			NovoPresenterActivity.funcList_imgText[5 + iconBaseIndex] = getResources()
					.getString(R.string.terminate_session);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			// Same voting rule as in hideFuncItems.
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = NovoPresenterActivity.bTablet
					|| (NovoPresenterActivity.isConnected && myselfRecord != null && !NovoConstant
							.isHostState(myselfRecord.device_state));
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[2 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[3 + iconBaseIndex] = true;
			// Lock and terminate are enabled only for the host, and only when the peer version is
			// at least 1.3. The same rule applies to both items.
			NovoPresenterActivity.func_item_enable[4 + iconBaseIndex] = checkIfIsHost()
					&& NovoPresenterActivity.m_commTask.double_rva_version >= 1.3;
			NovoPresenterActivity.func_item_enable[5 + iconBaseIndex] = checkIfIsHost()
					&& NovoPresenterActivity.m_commTask.double_rva_version >= 1.3;

			if (showAirNote) {
				NovoPresenterActivity.funcList_imgText[6 + iconBaseIndex] = getResources()
						.getString(R.string.Annotate_Projection);
			}
			break;
		case 5:
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[2 + iconBaseIndex] = R.drawable.app_email;
			NovoPresenterActivity.funcList_image[3 + iconBaseIndex] = NovoPresenterActivity.isLock ? R.drawable.app_lockscreen : R.drawable.app_ulockscreen;
			NovoPresenterActivity.funcList_image[4 + iconBaseIndex] = R.drawable.app_terminate;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
					.getString(R.string.email);
			NovoPresenterActivity.funcList_imgText[3 + iconBaseIndex] = getResources()
					.getString(R.string.lock_students_tablet);
			NovoPresenterActivity.funcList_imgText[4 + iconBaseIndex] = getResources()
					.getString(R.string.terminate_session);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[2 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[3 + iconBaseIndex] = checkIfIsHost()
					&& NovoPresenterActivity.m_commTask.double_rva_version >= 1.3;
			NovoPresenterActivity.func_item_enable[4 + iconBaseIndex] = checkIfIsHost()
					&& NovoPresenterActivity.m_commTask.double_rva_version >= 1.3;

			if (showAirNote) {
				NovoPresenterActivity.funcList_imgText[5 + iconBaseIndex] = getResources()
						.getString(R.string.Annotate_Projection);
			}
			break;
		case 3:
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[2 + iconBaseIndex] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
					.getString(R.string.email);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[2 + iconBaseIndex] = true;
			break;
		case 2:
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.email);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = true;

			if (showAirNote) {
				NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
						.getString(R.string.Annotate_Projection);
			}
			break;
		default:
			break;
		}

		if (showAirNote) {
			updateFunctionItemAnnotation(func);
		}

		funcListAdapter = new FuncAdapter(this);
		func_gv.setAdapter(funcListAdapter);
	}
	/**
	 * Fills the last slot of the function arrays with the annotation item. Callers must already
	 * have added that extra slot. If there is no own record, nothing is written and the slot keeps
	 * the array defaults.
	 */
	private void updateFunctionItemAnnotation(int func) {
		int anno_on = R.drawable.app_enable_annotatation;
		int anno_off = R.drawable.app_disable_annotatation;
		ClientRecord myselfRecord = NovoPresenterActivity.m_commTask
				.getMyselfRecord();
		// The annotation item is always the final element, as hideFuncItems and showFuncItems
		// place it.
		int i = NovoPresenterActivity.funcList_image.length - 1;
		if(myselfRecord != null) {
			switch (func) {
			case 0:
				// A presenter sees the "on" icon unless the state is 22.
				if (NovoConstant.isPresenterState(myselfRecord.device_state)) {
					NovoPresenterActivity.funcList_image[i] = MarkersActivity.airnoteState != Common.ANNOTATION_CMD.NOT_AVAILABLE ? anno_on
							: anno_off;
					NovoPresenterActivity.funcList_imgText[i] = getResources().getString(R.string.Annotate_Projection);
					// Enabled only while a presenter exists and either the state is 20 or 21, or
					// this device's id equals airnoteUserId.
					NovoPresenterActivity.func_item_enable[i] = NovoPresenterActivity.m_commTask.presenterExist()
							&& (MarkersActivity.airnoteState == Common.ANNOTATION_CMD.IN_USE
									|| MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE 
									|| myselfRecord.device_id == MarkersActivity.airnoteUserId);
				}else {
					// A non-presenter sees the "on" icon only in state 21, and can use the item
					// only in that state.
					NovoPresenterActivity.funcList_image[i] = MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE
							? anno_on
							: anno_off;
					NovoPresenterActivity.funcList_imgText[i] = getResources().getString(R.string.Annotate_Projection);
					NovoPresenterActivity.func_item_enable[i] = NovoPresenterActivity.m_commTask.presenterExist()
							&& MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE;
				}
				break;
			case 1:
				// In func 1 a host is treated like a presenter, and the item needs only an
				// existing presenter, not a particular state or user.
				if (NovoConstant.isHostState(myselfRecord.device_state)
						|| NovoConstant.isPresenterState(myselfRecord.device_state)) {
					NovoPresenterActivity.funcList_image[i] = MarkersActivity.airnoteState != Common.ANNOTATION_CMD.NOT_AVAILABLE ? anno_on
							: anno_off;
					NovoPresenterActivity.funcList_imgText[i] = getResources().getString(R.string.Annotate_Projection);
					NovoPresenterActivity.func_item_enable[i] = NovoPresenterActivity.m_commTask.presenterExist();
				} else {
					NovoPresenterActivity.funcList_image[i] = MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE
							? anno_on
							: anno_off;
					NovoPresenterActivity.funcList_imgText[i] = getResources().getString(R.string.Annotate_Projection);
					NovoPresenterActivity.func_item_enable[i] = NovoPresenterActivity.m_commTask.presenterExist()
							&& MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE;
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Rescans xml_folder for files whose names end in ".xml", ignoring case, and stores their
	 * absolute paths in the shared xml_lis.
	 */
	public void loadXmlList() {
		if (NovoPresenterActivity.xml_folder != null) {
			File file = new File(NovoPresenterActivity.xml_folder);
			if (file != null && file.exists()) {
				// The list is cleared only when the folder exists. A missing or null folder leaves
				// the previous entries untouched.
				NovoPresenterActivity.xml_lis.clear();
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					String file_name = files[i].getAbsolutePath();
					if (file_name.toLowerCase().endsWith(".xml")) {
						NovoPresenterActivity.xml_lis.add(file_name);
					}
				}
				// A new adapter is set only when at least one file was found. An empty folder
				// clears xml_lis but leaves the list view with its previous adapter.
				if (NovoPresenterActivity.xml_lis.size() > 0) {
					NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(
							this, NovoPresenterActivity.xml_lis, "",
							"PDFReaderActivity");
					setting_xml_listview
							.setAdapter(NovoPresenterActivity.setting_xml_adapter);
				}
			}
		}
	}
	/**
	 * Lays the view out at the screen size with 40 pixels taken off the height, then copies the
	 * drawing cache. The copy is needed because the cache is destroyed right after.
	 */
	public Bitmap takeScreenShot(View view){
		view.layout(0, 0, screenWidth, screenHeight-40);

		view.setDrawingCacheEnabled(true);
		view.setFocusable(true);
		view.buildDrawingCache(true); 
		Bitmap cacheBitmap= view.getDrawingCache();
		bmp =Bitmap.createBitmap(cacheBitmap); 

		view.setDrawingCacheEnabled(false);
		view.destroyDrawingCache();



		return bmp;
	}	




	/**
	 * Switches to annotation mode (gestureMode 1). The enabled tool icons are shown and their
	 * "off" versions hidden, and the pen entry is replaced by the touch entry.
	 */
	protected void enableAnnotationMode()
	{		
			gestureMode = 1;
			circle_plate_touch.setVisibility(View.VISIBLE);
			circle_plate_pen.setVisibility(View.GONE);
			circle_plate_red.setVisibility(View.VISIBLE);
			circle_plate_blue.setVisibility(View.VISIBLE);
			circle_plate_black.setVisibility(View.VISIBLE);
			circle_plate_highlight.setVisibility(View.VISIBLE);
			circle_plate_delete.setVisibility(View.VISIBLE);
			circle_plate_eraser.setVisibility(View.VISIBLE);
			circle_plate_undo.setVisibility(View.VISIBLE);

			circle_plate_red_off.setVisibility(View.GONE);
			circle_plate_blue_off.setVisibility(View.GONE);
			circle_plate_black_off.setVisibility(View.GONE);
			circle_plate_highlight_off.setVisibility(View.GONE);
			circle_plate_delete_off.setVisibility(View.GONE);
			circle_plate_eraser_off.setVisibility(View.GONE);
			circle_plate_undo_off.setVisibility(View.GONE);
			
	}

	/**
	 * Shows the tool plate again and restores the eraser on the drawing layer if erase mode was
	 * on.
	 */
	private void showCircle()
	{
			circle_plate_layout.setVisibility(View.VISIBLE);
			if(drawing!=null)
			{
				Log.i("PDFReaderActivity","eraseMode:"+eraseMode);
				if(eraseMode)
					drawing.setEraser();
			}
	}
	
	/**
	 * Draws the view into a new screen-sized ARGB_8888 bitmap, measured exactly to its layout
	 * params. Returns null when that allocation runs out of memory.
	 */
	public Bitmap loadBitmapFromView(View v) {      
		Bitmap b=null;

		try {
			snapshot = Bitmap.createBitmap(screenWidth, screenHeight,Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(snapshot);
			// Layout params that use MATCH_PARENT or WRAP_CONTENT are negative, so an EXACTLY
			// measure spec built from them does not give a real size.
			v.measure(View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().width , View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().height, View.MeasureSpec.EXACTLY));
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());  


			v.draw(c);
			b=snapshot;


		} 
		catch (  java.lang.OutOfMemoryError e)
		{

			Log.e("PDFReaderActivity", "out of memorry error");
		}

		return b;
	}
				
	/**
	 * Builds both the touch view and the drawing layer from the same image, at scale 1 and origin
	 * 0,0, and counts the view. Returns null for a null image.
	 */
	private TouchViewPdf getTouchViewPdf(Bitmap returnedImage){
		try
		{	
			System.gc();

			if(returnedImage!=null)
			{

				returnedImage.getWidth();
				returnedImage.getHeight();

				float posX = 0;
				float posY = 0;
				float scale = 1.0f;
				orgScale = scale;
				touchView=new TouchViewPdf(this,mStyle,new BitmapDrawable(returnedImage),mViewsCount,scale,posX,posY);
				drawing =new DrawingOnPdf(this,mStyle,new BitmapDrawable(returnedImage),mViewsCount,scale,posX,posY,DrawingOnPdf.color);
				Log.i("PDFReaderActivity","drawing = "+ drawing);
				touchView.setClickable(true);
				touchView.setmSelected(true);
				touchView.invalidate();
				// Incremented only after both views are built, so each view gets the count that
				// was current when it was made.
				mViewsCount++;
				return touchView;

			}
		}
		catch (NullPointerException e)
		{
			Log.i("PDFReaderActivity", "null image");

		}
		return null;
	}

		public void setCurScale(float s) {
			curScale = s;
		}
		
		/**
		 * Defaults to true, so the reminder shows until a choice has been saved.
		 */
		public boolean getRemindDownloadNovoConnectApp()
		{
		    SharedPreferences settings = getSharedPreferences("CONNECTED_INFO",MODE_PRIVATE);
		    boolean remind = settings.getBoolean("RemindDownloadNovoConnectApp",true);
		    return remind;
		}
		
		private void saveRemindDownloadNovoConnectApp(boolean remind)
		{
			Log.i("PDFReaderActivity", "saveRemindDownloadNovoConnectApp b:"+remind);
		 	SharedPreferences settings =getSharedPreferences("CONNECTED_INFO",MODE_PRIVATE);  
	        SharedPreferences.Editor PE = settings.edit();  
	        PE.putBoolean("RemindDownloadNovoConnectApp", remind);
	        // commit writes synchronously, so the choice is stored before the dialog flow goes on.
	        PE.commit();  
		}

		/**
		 * Every way out of the dialog stores the reminder as the inverse of the checkbox, so
		 * ticking it stops future reminders. Only the text link and the go button open the page.
		 */
		private    void showDownloadNovoConnectAppDialog(final String url)
		{
				final Dialog download_novoconnect_app_dialog = new Dialog(this,R.style.share_note_style);
				download_novoconnect_app_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				download_novoconnect_app_dialog.setContentView(R.layout.download_novoconnect_app_dialog);
				download_novoconnect_app_dialog.show();
				final CheckBox checkBox_remind = (CheckBox)download_novoconnect_app_dialog.findViewById(R.id.checkBox_remind);
				TextView text_download = (TextView) download_novoconnect_app_dialog.findViewById(R.id.text_download);
				String download_novoconnect_app = getResources().getString(R.string.download_novoconnect_app); 
				Log.i("PDFReaderActivity", "download_novoconnect_app:"+download_novoconnect_app);
				text_download.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						download_novoconnect_app_dialog.dismiss();
						saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
						openSoftwareCompatibilityWebPage(url);
						
					}
				});
				
				
				Button btn_go = (Button)download_novoconnect_app_dialog.findViewById(R.id.btn_go);
				Button btn_close = (Button)download_novoconnect_app_dialog.findViewById(R.id.btn_close);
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
		private void projectImage() {
			final int MaxCount = 5;
			// Up to five attempts, each one second apart and posted on m_msgHandler, so the calling
			// thread is not blocked. They stop at the first success, and the toast shows only when the
			// fifth attempt has run.
			m_msgHandler.postDelayed(new Runnable() {
				int count = 0;

				@Override
				public void run()
				{
					boolean bSucceed = refreshProjection();
					count++;
					Log.i("PDFReaderActivity", "m_msgHandler -> bSucceed = " + bSucceed + " count=" + count);
					if(count == MaxCount)
						Toast.makeText(PDFReaderActivity.this, "Failed to refresh the projection!", Toast.LENGTH_SHORT).show();
					if ((bSucceed == false) && (count < MaxCount))
						m_msgHandler.postDelayed(this, 1000);
				}
			}, 1000);
			
		}
		private void startFullScreenMirror()
		{
			// Does nothing while an encoder task already exists or when there is no connection.
			if(NovoPresenterActivity.m_encoderAsyncTask != null || !NovoPresenterActivity.isConnected)
			{
				return;
			}
			MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
		
			// Screen capture through MediaProjection needs Lollipop or later, so older devices get
			// no request at all.
			if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP)
			{
				m_is_show_mirror_permission = true;
				Log.i("PDFReaderActivity", "show mirror permission dialog 1");
				// The matching device and receiver version combinations get the resolution, data
				// connection and first data before the capture prompt. Every other combination
				// goes straight to the prompt.
				if((NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0 ) || NovoConstant.isNovoTouch_NT1001())
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				}
				else if((NovoConstant.isX900() && CommTask.double_rva_version >= 3.0))
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					
				}
				else if((NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7))
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					
				}
				
				else if((NovoConstant.isB100() && CommTask.double_rva_version >= 3.0))
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					
				}
				else if((NovoConstant.isNovoVue())&& CommTask.double_rva_version >= 3.1)
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				
				}
			
				// Request code 10 marks the full-screen capture request, as opposed to 9 for split
				// screen.
				startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
			}
		}
		private void switchMirrorSize()
		{
			Log.i("PDFReaderActivity", "switchMirrorSize "+NovoPresenterActivity.m_can_switch_mirror_size);
			// Nothing happens unless switching is allowed and mirroring is supported.
			if(NovoPresenterActivity.m_can_switch_mirror_size && NovoConstant.isSupportMirror())
			{
				// only devices / receiver versions that can switch the mirror size go on
				if(NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001() || (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)
						|| (NovoConstant.isNovoPro2()&&CommTask.double_rva_version >= 2.7)
            || (NovoConstant.isB100() && CommTask.double_rva_version >= 3.0)
            || CommTask.double_rva_version >= 3.1 || (CommTask.double_rva_version >= 2.6 && CommTask.double_rva_version < 3.0))
				{
					// Only the presenter role reacts to changes in the presenter count.
					if(NovoConstant.isPresenter())
					{
						int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
						Log.i("PDFReaderActivity", "handle MODERATOR_VIEWER_STATE_CHANGE presenter_count:"+presenter_count+" m_presenter_count:"+NovoPresenterActivity.m_presenter_count);
						if((NovoConstant.isNovoTouch()&&CommTask.double_rva_version >= 3.0) || NovoConstant.isNovoTouch_NT1001() || (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)
									|| (NovoConstant.isB100() && CommTask.double_rva_version >= 3.0)
									|| (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7)
									|| (NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1))
						{
							// Re-mirror only when a previous count exists (non-zero) and it
							// actually changed, but a change between 3 and 4 presenters in either
							// direction does not trigger a switch. For example, 2 to 3 switches,
							// while 3 to 4 or 4 to 3 does not.
							if(NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count && ( presenter_count != 3 || NovoPresenterActivity.m_presenter_count != 4 ) 
									&& ( presenter_count != 4 || NovoPresenterActivity.m_presenter_count != 3 ))
							{
								// Mark the data thread as switching before stopping the
								// projection, then start a new capture through
								// startSplitScreenMirror with fresh viewer timestamps.
								NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
								NovoPresenterActivity.stopMediaProjection();
							
								Log.i("PDFReaderActivity", "startSplitScreenMirror 1");
								bringApplicationToFront();
								NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
								NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
								NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
								startSplitScreenMirror();
							}
						}
						else if(presenter_count > 1 && NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count && ( presenter_count != 3 || NovoPresenterActivity.m_presenter_count != 4 ) 
					&& ( presenter_count != 4 || NovoPresenterActivity.m_presenter_count != 3 ))
						{
							if(NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001()
									|| (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)  || (NovoConstant.isB100() && CommTask.double_rva_version >= 3.0)
									|| (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7)
                  || ((CommTask.double_rva_version >= 3.1 || (CommTask.double_rva_version >= 2.6 && CommTask.double_rva_version < 3.0)) && Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP ))
							{
								NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
								NovoPresenterActivity.stopMediaProjection();
							
								Log.i("PDFReaderActivity", "startSplitScreenMirror 2");
								bringApplicationToFront();
								NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
								NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
								NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
								startSplitScreenMirror();
							}
							
						}
						// Stored after every check, so the next call compares against this count
						// even when no switch happened.
						NovoPresenterActivity.m_presenter_count = presenter_count;
					}
				}
			}
		}
		private void startSplitScreenMirror()
		{
			// On this device, split-screen mirroring only starts while the presenter activity is
			// full screen.
			if(NovoConstant.isNovoTouchD1() && !NovoPresenterActivity.isFullScreen)
			{
				Log.i("PDFReaderActivity", "startSplitScreenMirror isNovoTouchD1 isFullScreen false");
				return;
			}
			if(!NovoConstant.isSupportMirror())
			{
				return;
			}
			MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
			// The permission flag is set before the capture intent is launched, so a second call
			// skips the resolution handshake and does not request capture again (request code 9).
			if (!m_is_show_mirror_permission && Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP)
			{
				if((NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0 ) || NovoConstant.isNovoTouch_NT1001())
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				}
				else if((NovoConstant.isX900() && CommTask.double_rva_version >= 3.0))
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				}
				else if((NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7))
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					
				}
				
				
				else if((NovoConstant.isB100() && CommTask.double_rva_version >= 3.0))
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					
				}
				else if((NovoConstant.isNovoVue())&& CommTask.double_rva_version >= 3.1)
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				
				}
				m_is_show_mirror_permission = true;
				startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
			}
		}

	/**
	 * update lockScreenLayout && PDF layout
	 */
	protected void updateLayout() {
		pdf_layout.removeAllViews();
		System.out.println("circle_plate_layout.VISIBLE:" + View.VISIBLE);
		if (isShowCircle == true) {
			System.out.println("isShowCircle==true");
			if (touchView != null) {
				System.out.println("add touchView");
				pdf_layout.addView(touchView);
			}
			if (drawing != null) {
				System.out.println("add drawing");
				pdf_layout.addView(drawing);

			}
			if (circle_plate_layout != null) {
				pdf_layout.addView(circle_plate_layout);
			}
		} else {
			System.out.println("add pdf view");
			pdf_layout.addView(pdfview);
		}

		pdf_layout.addView(con_layout);

		if (NovoPresenterActivity.getTitlebarUserList() != null) {
			if (NovoPresenterActivity.isConnected == true && NovoPresenterActivity.isShowDeviceList == true) {
				pdf_layout.addView(NovoPresenterActivity.getTitlebarUserList());
			} else {
				NovoPresenterActivity.getTitlebarUserList().hideUserWindow();
			}
		}
		if (NovoPresenterActivity.isShowConnectionLayout == true) {
			showConnectionWindow();
			titlebar_connection
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_titlebar_active_icon));
		} else {
			hideConnectionWindow();
			titlebar_connection.setBackgroundDrawable(null);
		}
		if (isShowFuncList && isShowFuncList == true) {
			titlebar_funcList.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_titlebar_active_icon));
			pdf_layout.addView(func_grid_layout);
		} else {
			titlebar_funcList.setBackgroundDrawable(null);
		}

		if (isShowSetting && isShowSetting == true) {
			pdf_layout.addView(setting_layout);
		}
		if (isShowSettingPassword && isShowSettingPassword == true) {
			pdf_layout.addView(setting_password_layout);
		}
		if (isShowSettingDetail && isShowSettingDetail == true) {
			pdf_layout.addView(setting_detail_layout);
		}
		if (isShowSettingGroup && isShowSettingGroup == true) {
			pdf_layout.addView(setting_group_name_layout);
		}
		if (isShowSettingQuality && isShowSettingQuality == true) {
			pdf_layout.addView(setting_quality_layout);
		}
		if (isShowSettingMirrorQuality && isShowSettingMirrorQuality == true) {
			pdf_layout.addView(setting_mirror_quality_layout);
			updateMirrorValue();
		}
		if (isShowSettingLookup && isShowSettingLookup == true) {
			pdf_layout.addView(setting_lookup_layout);
		}
		if (isShowReset && isShowReset == true) {
			pdf_layout.addView(setting_reset_layout);
		}

		if (isShowSetting == false && isShowSettingDetail == false
				&& isShowReset == false && isShowSettingGroup == false
				&& isShowSettingQuality == false
				&& isShowSettingMirrorQuality == false) {
			titlebar_setting.setBackgroundDrawable(null);
		} else {
			titlebar_setting
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_titlebar_active_icon));
		}
		if (NovoPresenterActivity.isShowDeviceList == true) {
			titlebar_list.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_titlebar_active_icon));
		} else {
			titlebar_list.setBackgroundDrawable(null);
		}
		if (isShowQrInfo == true) {
			mSessionInfoDialog.show();
		}

		if (NovoPresenterActivity.isConnected == true && NovoPresenterActivity.isLock == true) {
			if (checkIfIsHost() == false) {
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
		if (receivedFileDialog != null && receivedFileDialog.isShowing()) {
			receivedFileDialog.dismiss();
		}
	}

	private void updateMirrorValue() {

		int mirror_quality = getMirrorQuality();
		Log.i("PDFReaderActivity", "get mirror_quality:" + mirror_quality);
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

	// if error happen in transfering data
	protected void disconnectForError() {
		if (NovoPresenterActivity.bTablet) {
			NovoPresenterActivity.isShowConnectionLayout = false;
			updateLayout();
			count = 7;
			connectHandler.removeCallbacks(connect_runnable);
		}
	}

	/**
	 * show preview image.
	 * 
	 * @param screenshot
	 */
	protected void receiveScreenshot(Bitmap screenshot, int userId) {
		BitmapDrawable bp = new BitmapDrawable(screenshot);
		if (NovoPresenterActivity.getTitlebarUserList() != null) {
			NovoPresenterActivity.getTitlebarUserList().setPreviewImage(screenshot, userId);
		}

		if (NovoPresenterActivity.bTablet == true) {
			System.out.println("set preview");
			refreshProjection();
		}
	}

	protected void showServerBusyDialog() {
		if (query_server_status_dialog.isShowing() == true) {
			query_server_status_dialog.dismiss();
			server_busy_dialog.show();
		}

	}

	protected void showReceivedFileDialogOrNotification() {
		if (NovoPresenterActivity.isLock == false) {
			receivedFileDialog.show();
		} else {
			showReceivedFileNotification();
		}
	}

	private void showReceivedFileNotification() {
		download_notification.showAtLocation(root_layout, Gravity.TOP
				| Gravity.LEFT, 0, 0);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				download_notification.dismiss();
			}
		}, 5000);
	}

	protected void showNotInGroupDialog() {
		if (not_in_group_dialog != null) {
			if (not_in_group_dialog.isShowing() == false) {
				NovoPresenterActivity.isShowConnectionLayout = false;
				updateLayout();
				not_in_group_dialog.show();
			}
		}

	}

	protected void saveIpToDB() {
		Log.i("PDFReaderActivity", "ipput_ip:" + input_ip.getText());
		String ip = input_ip.getText().toString();
		long time = System.currentTimeMillis();

		if (myIpDB.queryIp(ip) == 0) {// new IP
			Log.i("PDFReaderActivity", "insert ip " + ip + " at time " + time);
			if (ip.length() > 0) {
				myIpDB.insert(ip, time);
			}

		} else {// ip in db
			Log.i("PDFReaderActivity", "update ip " + ip + " at time " + time);
			myIpDB.update(ip, time);
		}
		NovoPresenterActivity.connectedIpInDB = myIpDB.getSortedIpInDB();

	}

	private void saveConnectedSSID(WifiManager m_wifiMgr) {
		if (m_wifiMgr == null) {
			m_wifiMgr = (WifiManager) this
					.getSystemService(Context.WIFI_SERVICE);
		}

		SharedPreferences.Editor PE = settings.edit();
		PE.putString("connected_ssid", m_wifiMgr.getConnectionInfo().getSSID());
		PE.commit();
		System.out.println("save connected_ssid:"
				+ m_wifiMgr.getConnectionInfo().getSSID());
	}

	protected void showVersionNotMatchDialog() {
		if (version_not_match_dialog.isShowing() == false) {
			version_not_match_dialog.show();
		}
	}

	protected void showReconnectionDialog() {
		Log.i("PDFReaderActivity", "showReconnectionDialog");
		isReconnectSuccess = false;
		if (reconnection_dialog.isShowing() == false) {
			reconnection_dialog.show();
		}
	}

	protected void showAcceptHostPresenterDialog() {
		if (!NovoPresenterActivity.isConnected || NovoPresenterActivity.m_commTask == null
				|| NovoPresenterActivity.m_commTask.nvc_model == null) {
			return;
		}
		
		if (CommTask.getModel() == 1
				|| NovoConstant.isB100()
				|| ((CommTask.getModel() == 0 || CommTask.getModel() == 2) && CommTask.double_rva_version >= 2.5)
				|| (NovoConstant.isNovoCast() && CommTask.double_rva_version >= 3.0)) {
			count_down_second_text.setVisibility(View.VISIBLE);
		} else {
			count_down_second_text.setVisibility(View.GONE);
		}

		if (accept_host_presenter_dialog.isShowing() == false) {
			if (isOnPause == true) {
				bringApplicationToFront();
			}
			accept_host_presenter_dialog.show();
		}

	}

	private void bringApplicationToFront() {
		KeyguardManager myKeyManager = (KeyguardManager) this
				.getSystemService(Context.KEYGUARD_SERVICE);

		if (!myKeyManager.inKeyguardRestrictedInputMode()) {
			Log.d("TAG", "====Bringging Application to Front====");

			Intent notificationIntent = new Intent(PDFReaderActivity.this,
					PDFReaderActivity.class);
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(
					PDFReaderActivity.this, 0, notificationIntent, 0);
			try {
				pendingIntent.send();

			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
		}
	}

	public void showRequestIsAccepted() {
		if (NovoPresenterActivity.isConnected == true
				&& (NovoPresenterActivity.g_is_edition == 1 || (NovoPresenterActivity.g_is_edition == 2 && accept_role == HOST))) {

			if (request_accepted_dialog.isShowing() == false) {
				request_accepted_dialog.show();
			}
		}

	}

	protected Bitmap getScreenShotImage() {
		Bitmap savebmp = null;

		if (NovoPresenterActivity.m_is_imageReader_inited == true && NovoConstant.isSupportMirror()) {
			synchronized (NovoPresenterActivity.m_preview_obj) {
				if (NovoPresenterActivity.latestBitmap != null) {
					int width = NovoPresenterActivity.latestBitmap.getWidth();
					int height = NovoPresenterActivity.latestBitmap.getHeight();
					Log.i("PDFReaderActivity", "getScreenShotImage width:"
							+ width);
					Log.i("PDFReaderActivity", "getScreenShotImage height:"
							+ height);

					float x_ratio = (float) 279 / width;
					float y_ratio = (float) 174 / height;
					float ratio = x_ratio;
					if (y_ratio > x_ratio) {
						ratio = x_ratio;
					} else {
						ratio = y_ratio;
					}

					BitmapFactory.Options resample = new BitmapFactory.Options();

					resample.inPurgeable = true;

					savebmp = Bitmap.createScaledBitmap(
							NovoPresenterActivity.latestBitmap,
							(int) (width * ratio), (int) (height * ratio),
							false);
				} else {
					// captureScreen() leaves the unscaled capture in snapshot
					captureScreen();

					int width = snapshot.getWidth();
					int height = snapshot.getHeight();
					Log.i("PDFReaderActivity", "getScreenShotImage width:"
							+ width);
					Log.i("PDFReaderActivity", "getScreenShotImage height:"
							+ height);

					float x_ratio = (float) 279 / width;
					float y_ratio = (float) 174 / height;
					float ratio = x_ratio;
					if (y_ratio > x_ratio) {
						ratio = x_ratio;
					} else {
						ratio = y_ratio;
					}

					BitmapFactory.Options resample = new BitmapFactory.Options();

					resample.inPurgeable = true;

					savebmp = Bitmap.createScaledBitmap(snapshot,
							(int) (width * ratio), (int) (height * ratio),
							false);
				}
			}
		} else {

			captureScreen();

			int width = snapshot.getWidth();
			int height = snapshot.getHeight();
			Log.i("PDFReaderActivity", "getScreenShotImage width:" + width);
			String s = "getScreenShotImage height:" + height;
			Log.i("PDFReaderActivity", s);

			float x_ratio = (float) 279 / width;
			float y_ratio = (float) 174 / height;
			float ratio = x_ratio;
			if (y_ratio > x_ratio) {
				ratio = x_ratio;
			} else {
				ratio = y_ratio;
			}

			BitmapFactory.Options resample = new BitmapFactory.Options();

			resample.inPurgeable = true;

			savebmp = Bitmap.createScaledBitmap(snapshot, (int) (width * ratio),
					(int) (height * ratio), false);
		}

		return savebmp;
	}

	// refresh, and send the screenshot for projection
	public boolean refreshProjection() {
		if (!((NovoConstant.isSupportMirror() == false ||
				(NovoConstant.isNovoTouchD1() == true && NovoPresenterActivity.isFullScreen == false)) &&
				NovoPresenterActivity.m_commTask.m_can_mirror == false)) {
			return true;
		}
		Log.e("PDFReaderActivity", "canSendImageData:" + NovoPresenterActivity.canSendImageData);

		Log.i("PDFReaderActivity", "refreshProjection isLeavePdf:"
				+ isLeavePdf);
		if (isLeavePdf == true) {

			return false;
		}
		if (NovoPresenterActivity.m_commTask == null) {

			return false;
		}

		byte[] fBytes = null;

		boolean isReady = NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend();
		if (isReady == false) {
			return false;
		}
		if (NovoPresenterActivity.canSendImageData == false) {
			return false;
		}
		if (NovoPresenterActivity.m_commTask.m_dataThread.isDataConnected() == false) {
			Log.i("PDFReaderActivity",
					"refreshProjection -> isDataConnected == false");
			return false;
		}

		if (isShowQrInfo == false) {
			snapshot = captureScreen();
		} else {
			Bitmap org_bm_new = NovoConstant.loadBitmapFromView(qr_info);

			ImageView iv = new ImageView(PDFReaderActivity.this);
			iv.setImageBitmap(org_bm_new);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

			iv.setLayoutParams(new AbsListView.LayoutParams(screenWidth,
					screenHeight));
			snapshot = loadBitmapFromView(iv);
			if (screenWidth > 1920 && NovoConstant.isPresenterInFullScreen() == false) {
				snapshot = Bitmap.createScaledBitmap(snapshot,
						snapshot.getWidth() / 2,
						snapshot.getHeight() / 2, false);
			}
		}

		if ((snapshot != null)) {

			try {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();

				snapshot.compress(Bitmap.CompressFormat.JPEG, NovoPresenterActivity.quality_ratio,
						stream);
				fBytes = stream.toByteArray();

				if (fBytes.length > 1000000) {// if size biger than 1MB, redo it
					stream.flush();
					stream.reset();

					if (NovoPresenterActivity.quality_ratio > 90) {
						snapshot.compress(Bitmap.CompressFormat.JPEG, 80,
								stream);
					} else {
						snapshot.compress(Bitmap.CompressFormat.JPEG, 50,
								stream);
					}

					fBytes = stream.toByteArray();

				}
				if (fBytes.length > 1000000) {// if size biger than 1MB, redo it
					stream.flush();
					stream.reset();

					snapshot.compress(Bitmap.CompressFormat.JPEG, 40, stream);
					fBytes = stream.toByteArray();
				}

				if (fBytes.length > 1000000) {// if size still biger than 1MB, give up
					return false;

				}
				
			} catch (Exception e1) {
				e1.printStackTrace();
				return false;
			}

			int try_count = 0;
			do {
				try_count++;
				boolean isReadyToSend = NovoPresenterActivity.m_commTask.m_dataThread
						.isReadyToSend();
				if (isReadyToSend == true) {
					NovoPresenterActivity.m_commTask.m_dataThread.setFileForDisplay(fBytes);

					break;
				} else {
					Log.e("PDFReaderActivity",
							"can't send at the same time.");
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} while (try_count < 5);

		} else {
			Log.i("PDFReaderActivity", "refreshProjection -> bm_new == null");
			return false;
		}

		root_layout.setDrawingCacheEnabled(false);
		return true;
	}

	public Bitmap captureScreen() {
		Log.i("PDFReaderActivity", "call captureScreen()");
		canGetSnaphot = false;
		snapshot = loadBitmapFromView(root_layout);

		Log.i("PDFReaderActivity", "captureScreen screenWidth:" + screenWidth);
		Log.i("PDFReaderActivity", "captureScreen screenHeight:" + screenHeight);
		if (screenWidth > 1920 && NovoConstant.isPresenterInFullScreen() == false) {
			return Bitmap.createScaledBitmap(snapshot,
					snapshot.getWidth() / 2,
					snapshot.getHeight() / 2, false);
		} else {
			canGetSnaphot = true;
			if (snapshot == null) {
				return null;
			}
			return snapshot;
		}

	}

	/**
	 * set connected device image status
	 */
	private void checkPinNecessary() {
		boolean isPinNecessary = NovoPresenterActivity.m_commTask.getPinNeccesary();
		if (isPinNecessary) {
			connected_pin_status.setVisibility(View.INVISIBLE);
		} else {
			connected_pin_status.setVisibility(View.VISIBLE);
		}
	}

	protected boolean checkIfIsHost() {
		boolean isHost = false;
		int host_id = (NovoPresenterActivity.m_commTask.getHostUser());
		int my_id = (NovoPresenterActivity.m_commTask.getMyUserID());
		System.out.println("hostUser id:" + NovoPresenterActivity.m_commTask.getHostUser());
		System.out.println("myUser id:" + NovoPresenterActivity.m_commTask.getMyUserID());
		if (host_id == my_id) {
			System.out.println("is host");
			if (connected_pin_status != null) {

				if (CommTask.double_rva_version < 2.4) {// old server-> auto show isHost
											// image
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
		updateLayout();
	}

	/**
	 * Gesture mode 0 also stops scheduled projection refreshes. Every tool is shown in its dimmed
	 * "off" state at alpha 60 out of 255 and the active variants are hidden.
	 */
	protected void enableGestureMode() {
		gestureMode = 0;
		snapshotHandler.removeCallbacks(snapshot_runnable);
		circle_plate_touch.setVisibility(View.GONE);
		circle_plate_pen.setVisibility(View.VISIBLE);
		circle_plate_red_off.setVisibility(View.VISIBLE);
		circle_plate_blue_off.setVisibility(View.VISIBLE);
		circle_plate_black_off.setVisibility(View.VISIBLE);
		circle_plate_highlight_off.setVisibility(View.VISIBLE);
		circle_plate_delete_off.setVisibility(View.VISIBLE);
		circle_plate_eraser_off.setVisibility(View.VISIBLE);
		circle_plate_undo_off.setVisibility(View.VISIBLE);
		circle_plate_red_off.setAlpha(60);
		circle_plate_blue_off.setAlpha(60);
		circle_plate_black_off.setAlpha(60);
		circle_plate_highlight_off.setAlpha(60);
		circle_plate_delete_off.setAlpha(60);
		circle_plate_eraser_off.setAlpha(60);
		circle_plate_undo_off.setAlpha(60);
		circle_plate_red.setVisibility(View.GONE);
		circle_plate_blue.setVisibility(View.GONE);
		circle_plate_black.setVisibility(View.GONE);
		circle_plate_highlight.setVisibility(View.GONE);
		circle_plate_delete.setVisibility(View.GONE);
		circle_plate_eraser.setVisibility(View.GONE);
		circle_plate_undo.setVisibility(View.GONE);
		
	}
	
	private void hideCircle() {
		circle_plate_layout.setVisibility(View.GONE);
		
	}
	
	private void hideAllHighlight() {
		circle_plate_red_highlight.setVisibility(View.GONE);
		circle_plate_blue_highlight.setVisibility(View.GONE);
		circle_plate_black_highlight.setVisibility(View.GONE);
		circle_plate_highlight_highlight.setVisibility(View.GONE);
		circle_plate_eraser_highlight.setVisibility(View.GONE);
		
	}
	
	protected void unLock() {
		NovoPresenterActivity.isLock = false;
		checkFuncItems();
	}
	
	protected void click_disconnect(){
		m_can_connect = false;;
		// Blocks reconnecting for 3000 ms after a disconnect; m_can_connect is reset to true on
		// the main looper once the delay passes. The handler is created on each call, so this must
		// run on a thread with a looper.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				m_can_connect = true;
				
			}
			
		}, 3000);
		connected_pin_status.setVisibility(View.INVISIBLE);
		NovoPresenterActivity.m_presenter_count =0;
		NovoPresenterActivity.m_is_system_busy = false;
		// Cancelling any running upload goes through the button's own click handler, so whatever
		// that handler tears down also runs here, before the downloading flag is set.
		cancel_upload.performClick();
		titlebar_uploading.setVisibility(View.GONE);
		titlebar_uploading_seperator.setVisibility(View.GONE);
		NovoPresenterActivity.m_commTask.set_bCancelDownloading(true);
		NovoPresenterActivity.showUsers = 1;
		NovoPresenterActivity.previous_xml_file= null;
		NovoPresenterActivity.isFullScreen = true;
		// The unlock command is only sent while this device is host and the session is locked;
		// unLock() below then clears the lock flag locally in every case.
		if(checkIfIsHost()){
			int hostID = NovoPresenterActivity.m_commTask.getHostUser();
			if(NovoPresenterActivity.isLock){
				Log.i("PDFReaderActivity", "send unlock");
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, hostID, 1);
			}
		}
		unLock();
		saveSSID(m_wifiMgr);
		// The pin is read from the title bar before that text is cleared further down; reordering
		// these steps would save nothing.
		if (titlebar_pin.getText().toString().length() > 0) {
			savePin(titlebar_pin.getText().toString());
		}
		hideFuncItems();
		NovoPresenterActivity.bTAIWAN_BANK = false;
		NovoPresenterActivity.group_name_value = null;
		NovoPresenterActivity.bShowGroupingList = false;
		// Edition is reset to 1 here, so the edition == 2 branch below can never run in this
		// method.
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
		NovoPresenterActivity.stopMediaProjection() ;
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
		// The wifi icon shows only when the address field holds a "(" and not the connected label;
		// the address is then pushed right by 49 to leave room for the icon, otherwise 10.
		if (!input_ip.getText().toString().contains(getString(R.string.connected)) && input_ip.getText().toString().indexOf("(") != -1) {
			wifi_icon.setVisibility(View.VISIBLE);
			alignIpLeft(49);
		}
		else {
			wifi_icon.setVisibility(View.GONE);
			alignIpLeft(10);
		}
		if (NovoPresenterActivity.isShowConnectionLayout) {
			if (NovoPresenterActivity.connectFrom == 1) {
				openQRcode();
			}
			else {
				closeQRcode();
			}
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		VotingActivity.questionData = null;
		VotingActivity.isVotingStarted = false;
	}
	
	private void savePin(String pin) {
		// A pin of "0" is never stored, so the previously saved pin stays in preferences.
		if (pin.equals("0")) {
			
		}
		else {
			SharedPreferences.Editor PE = settings.edit();
			PE.putString("pin", pin);
			PE.commit();
			Log.i("PDFReaderActivity", "save pin:" + pin);
		}
		
	}

	/**
	 * The list is rebuilt in a fixed order: scanned addresses first, then remembered addresses
	 * that the scan did not find, then looked-up addresses. Entries with a null scanned address
	 * are skipped.
	 */
	private void getListOfIPAddress() {
		NovoPresenterActivity.scanIpList.clear();
		NovoPresenterActivity.listOfIpRoom.clear();
		int length = NovoPresenterActivity.m_commTask.get_scaned_ip_address_num();
		for (int i = 0; i < length; i++) {
			Log.e("PDFReaderActivity", "scaned ip = " + NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
			Log.e("PDFReaderActivity", "scaned room name = " + NovoPresenterActivity.m_commTask.get_rva_room_name(i));
			if (NovoPresenterActivity.m_commTask.get_rva_ip_address(i) != null) {
				NovoPresenterActivity.scanIpList.add(NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
				IpRoom ir = new IpRoom();
				ir.ip = NovoPresenterActivity.m_commTask.get_rva_ip_address(i);
				ir.room = NovoPresenterActivity.m_commTask.get_rva_room_name(i);
				ir.isScanIp = true;
				ir.isLookupIp = false;
				NovoPresenterActivity.listOfIpRoom.add(ir);
			}
		}
		
		addConnectedToList();
		
		if (NovoPresenterActivity.m_lookup_ip_list != null) {
			for (int i = 0; i < NovoPresenterActivity.m_lookup_ip_list.size(); i++) {
				NovoPresenterActivity.listOfIpRoom.add(NovoPresenterActivity.m_lookup_ip_list.get(i));
			}
		}
		ipAdapter = new IpListViewAdapter(this, NovoPresenterActivity.listOfIpRoom);
		ip_list.setAdapter(ipAdapter);
	}
	
	/**
	 * Compares stored addresses against the scanned ones with getIpOnly applied to the scanned
	 * text only, so stored entries must already be plain addresses to match. Null or empty stored
	 * lists add nothing.
	 */
	private void addConnectedToList() {
		if (NovoPresenterActivity.connectedIpInDB != null && NovoPresenterActivity.connectedIpInDB.size() > 0) {
			for (int i = 0; i < NovoPresenterActivity.connectedIpInDB.size(); i++) {
				System.out.println("connectedIpInDB.get(i)" + NovoPresenterActivity.connectedIpInDB.get(i));
				boolean isInScanList = false;
				for (int j = 0; j < NovoPresenterActivity.scanIpList.size(); j++) {
					System.out.println("scanIpList.get(j)" + NovoPresenterActivity.scanIpList.get(j));
					if (NovoConstant.getIpOnly(NovoPresenterActivity.scanIpList.get(j)).equals(NovoPresenterActivity.connectedIpInDB.get(i))) {
						isInScanList = true;
						break;
					}
				}
				
				if (!isInScanList) {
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
	 * Syncs the title bar and connection panels with NovoPresenterActivity.isConnected. The
	 * progress bar is left alone while a play/pause request is pending.
	 */
	private void checkConnection() {
		if (!isWatingPlayPause) {
			titlebar_progress.setVisibility(View.GONE);
		}
		if (NovoPresenterActivity.isConnected) {
			titlebar_connection.setImageResource(R.drawable.titlebar_connection_active);
			titlebar_list.setImageResource(R.drawable.titlebar_list);
			titlebar_list.setVisibility(View.VISIBLE);
			
			titlebar_connection_seperator.setVisibility(View.VISIBLE);
			con_input_method.setVisibility(View.GONE);
			connectionInput_layout.setVisibility(View.GONE);
			progress_layout.setVisibility(View.GONE);
			connected_result_layout.setVisibility(View.VISIBLE);
			//connected_ip:TextView
			connected_ip.setText(NovoConstant.getIpOnly(settings.getString("input_ip", "")));

			String limitName = limitNameLength(input_name.getText().toString());
			String newName = NovoConstant.getNewName(limitName);
			connected_name.setText(newName + ",");
			// In edition 4 a non-empty server-assigned user name replaces the locally typed one.
			if (NovoPresenterActivity.g_is_edition == 4 && NovoPresenterActivity.myUserName != null) {
				if (NovoPresenterActivity.myUserName.length() > 0) {
					connected_name.setText(NovoPresenterActivity.myUserName + ",");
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
			
			// Play/pause is shown only to a presenter and only in portrait when not opened from
			// the file browser; everyone else gets INVISIBLE, so the title bar layout keeps its
			// space.
			if (NovoConstant.isPresenter(myID,NovoPresenterActivity.presenters) || myID == NovoPresenterActivity.one_presenter) {
				if (!openFromFileBrowser && !is_phone_landscape) {
					titlebar_play_pause.setVisibility(View.VISIBLE);
				}
				
			}
			else {
				titlebar_play_pause.setVisibility(View.INVISIBLE);
			}
			
			if (!is_phone_landscape) {
				titlebar_connection_info_layout.setVisibility(View.VISIBLE);
			}
			else {
				titlebar_circle_plate_center_seperator.setVisibility(View.GONE);
				titlebar_list_seperator.setVisibility(View.GONE);
				titlebar_list.setVisibility(View.GONE);
			}
		}
		else {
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
			// The shared user list view is detached from this layout before it is destroyed, so
			// the layout does not keep a reference to a discarded view.
			pdf_layout.removeView(NovoPresenterActivity.getTitlebarUserList());
			NovoPresenterActivity.destroyTitlebarUserList();
			titlebar_ip.setText("");
			titlebar_pin.setText("");
			titlebar_play_pause.setVisibility(View.INVISIBLE);
			
			if (!is_phone_landscape) {
				titlebar_connection_info_layout.setVisibility(View.INVISIBLE);
			}
			
			System.gc();
		}
	}
	
	/**
	 * Names longer than 30 characters are cut to 27 plus "...", giving exactly 30; for example a
	 * 35-character name becomes its first 27 characters followed by "...".
	 */
	protected String limitNameLength(String name) {
		String myName = "";
		if (name.length() > 30) {
			myName = name.substring(0, 27) + "...";
		}
		else {
			myName = name;
		}
		return myName;
	}

	protected void startScan() {
		Log.i("PDFReaderActivity", "start scan");
		scanHandler.post(scan_runnable);
		// keep only looked-up addresses; scanned ones are refilled by the new scan
		for (int i = 0; i < NovoPresenterActivity.listOfIpRoom.size(); i++) {
			IpRoom ir = NovoPresenterActivity.listOfIpRoom.get(i);
			if (!ir.isLookupIp) {
				// Removing at index i shifts the rest left, so i is stepped back to examine the
				// element that moved into slot i; without it, adjacent entries that are not
				// looked-up addresses would be skipped.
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
		isScanFinish = false;
		NovoPresenterActivity.m_commTask.start_scan();
	}

	public void click_connect() {
		// An empty address field falls back to the last saved address before validation runs.
		if (!NovoPresenterActivity.settings.getString("input_ip", "").isEmpty()) {
			if (input_ip.getText().length() == 0) {
				input_ip.setText(NovoPresenterActivity.settings.getString("input_ip", ""));
			}
		}
		
		// Checks run in order: pin when required, then address, then a name that is not blank
		// after trimming. Only the first failure is reported.
		if (isPinRequire.isChecked()&& input_pin.getText().toString().length()==0) {
            Toast.makeText(PDFReaderActivity.this, R.string.invalid_pin, Toast.LENGTH_SHORT).show();
		} else if (input_ip.getText().toString().length() == 0) {
			Toast.makeText(PDFReaderActivity.this, R.string.invalid_ip, Toast.LENGTH_SHORT).show();
		}
		else if (input_name.getText().toString().trim().length() == 0) {
			Toast.makeText(PDFReaderActivity.this, R.string.please_input_name, Toast.LENGTH_SHORT).show();
		}
		else {
			// The camera is released before connecting so the QR preview no longer holds it.
			if (cameraManager != null) {
				Log.e("PDFReaderActivity", "release camera");
				cameraManager.release();
				NovoPresenterActivity.isQRScan = false;
			}
			// This length check uses the untrimmed name, so a 31-character name passes validation
			// above but only gets the max_name_limit toast and never connects.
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
						input_pin.getText().toString(), m_msgHandler,isPinRequire.isChecked());
			}
			if (input_name.getText().toString().length() > 30) {
				Toast.makeText(PDFReaderActivity.this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected void openQRcode() {
		Log.i("PDFReaderActivity", "to open qr scan");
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
	
	/**
	 * Guarded by isQRScan so a second open does not build another CameraManager while one is
	 * already scanning. The preview is sized to the camera's preview dimensions before frames are
	 * requested.
	 */
	protected void qrcodeScan() {
		if (!NovoPresenterActivity.isQRScan) {
			cameraManager = new CameraManager();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cameraPreview.getLayoutParams();
			params.width = CameraManager.previewWidth;
			params.height = CameraManager.previewHeight;
			cameraPreview.setLayoutParams(params);
			cameraPreview.postInvalidate();
			cameraManager.setScanType(1);
			
			captureHandler = new CaptureHandler(cameraManager, PDFReaderActivity.this, new OnDecoded());
			PreviewCallback mPreview = new PreviewCallback(captureHandler, cameraManager);
			cameraManager.requestNextFrame(mPreview);
			cameraPreview.setCameraManager(cameraManager);
			boundingView.setCameraManager(cameraManager);
			NovoPresenterActivity.isQRScan = true;
		}
		
	}
	
	protected void closeQRcode() {
		Log.i("PDFReaderActivity", "to close qr scan");
		con_input_method.setBackgroundResource(R.drawable.btn_toggle_right);
		con_qr_code.setTextColor(getResources().getColor(R.color.black));
		con_manual_input.setTextColor(getResources().getColor(R.color.white));
		if (cameraManager != null) {
			cameraManager.release();
		}
		// Cleared even when no camera manager exists, so the next qrcodeScan call always starts a
		// fresh scan.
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
	 * Retries are stopped and the pending auto-close is removed before the full disconnect, so the
	 * delayed runnable cannot call back into this after teardown.
	 */
	protected void click_cancel_reconnection() {
		NovoPresenterActivity.m_commTask.setStopRetry(true);
		reconnection_dialog.dismiss();				
		closeReconnectionHandler.removeCallbacks(close_reconnection_runnable);
		click_disconnect();	
	}
	
	protected void leaveApp() {
		isGotoAnothterActivity = true;
		// Result -1 is Activity.RESULT_OK; isGotoAnothterActivity is set first so lifecycle
		// callbacks can tell this exit from backgrounding.
		setResult(-1);
		finish();
	}
	
    @Override
    protected void onDestroy(){
  	    if( m_reader != null ) {
      	    m_reader.PDFClose();
	    }
  	    if( m_thumb != null ) {
  	      m_thumb.thumbClose();
  	    }
  	    if( m_doc != null ) {
  	      m_doc.Close();
  	    }

  	    Global.RemoveTmp();
  	    try {
  	        unregisterReceiver( wifiReceiver );
  	    } catch (IllegalArgumentException e) {
  	        e.printStackTrace();
  	    }
  	    try {
  	        unregisterReceiver( screenReceiver );
  	    } catch (IllegalArgumentException e) {
  	        e.printStackTrace();
  	    }
        
        snapshotHandler.removeCallbacks(snapshot_runnable);
        
	    super.onDestroy();
    }
    
	/**
	 * Resolves a content URI to a file path through the media DATA column. Returns null when the
	 * query gives no cursor.
	 */
	public String getPath(Uri uri) {
		String path = null;
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		Log.e("pdf" , "cursor:"+cursor);
		if( cursor != null ) {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// Only the first row is read.
			if (column_index >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
			Log.e("pdf" , "s:"+path);
		}	
		
		return path;
	}
	
	// Parses scanned QR data (URL query string or ';'-separated fields) into IP/PIN info
	// and fills the IP and PIN input fields.
	public IpInfo fillConnectionInfo( String decodedData ){
		Log.i("PDFReaderActivity", "decodedData:"+decodedData);
		String[] con_info = decodedData.split(";");
		String SSID;
		String lan_ip = "";
		String wifi_ip = "";
		String usb_ip = "";
		String pin = "";
		
		IpInfo ipInfo = new IpInfo();
		
		// The URL form holds its fields after '?', separated by '&'. Other input is read as
		// ';'-separated fields already split into con_info.
		if( decodedData.startsWith("http://") || decodedData.startsWith("https://")){
			int parameterStartPosition = decodedData.indexOf("?");
			
			if( parameterStartPosition > 0 ){
				String parameterString = decodedData.substring(parameterStartPosition+1);
				Log.i("PDFReaderActivity", "parameterString:"+parameterString);
				con_info = parameterString.split("&");
				
				// Fields are read by position, not by name, so the branch must match which of
				// WiFi_IP, LAN_IP and USB_IP are present. Each substring drops a fixed-length
				// "name=" prefix: 8 for "WiFi_IP=", 7 for "LAN_IP=" or "USB_IP=".
				if( parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP") && parameterString.contains("USB_IP")){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 1");
					SSID = con_info[0].substring(5);
					wifi_ip = con_info[1].substring(8);
					lan_ip = con_info[2].substring(7);
					usb_ip = con_info[3].substring(7);
					pin = con_info[4].substring(4);
					
					if( wifi_ip.equals("0.0.0.0") ){
						input_ip.setText(lan_ip);	
					}else{
						input_ip.setText(wifi_ip);
					}
					
					input_pin.setText(pin);
					
					ipInfo.wifi_ip = wifi_ip;
					ipInfo.lan_ip = lan_ip;
					ipInfo.usb_ip = usb_ip;
					ipInfo.pin = pin;
					
					Log.i("PDFReaderActivity", "fillConnectionInfo if 1 SSID:"+SSID + " wifi_ip:"+wifi_ip+" lan_ip:"+lan_ip+" usb_ip:"+usb_ip+" pin:"+pin);
				}else if( parameterString.contains("WiFi_IP") && !parameterString.contains("LAN_IP") && parameterString.contains("USB_IP") ){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 2");
					
					SSID = con_info[0].substring(5);
					wifi_ip = con_info[1].substring(8);
					usb_ip = con_info[2].substring(7);
					pin = con_info[3].substring(4);
					
					if( wifi_ip.equals("0.0.0.0") ){
						input_ip.setText(usb_ip);
					}else{
						input_ip.setText(wifi_ip);
					}
					
					input_pin.setText(pin);
					
			        ipInfo.wifi_ip = wifi_ip;
					ipInfo.usb_ip = usb_ip;
					ipInfo.pin = pin;
					
					Log.i("PDFReaderActivity", "fillConnectionInfo if 2 SSID:"+SSID + " wifi_ip:"+wifi_ip+" usb_ip:"+usb_ip+" pin:"+pin);
				}else if( parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP") && !parameterString.contains("USB_IP") ){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 3");
					SSID = con_info[0].substring(5);
					wifi_ip = con_info[1].substring(8);
					lan_ip = con_info[2].substring(7);
					pin = con_info[3].substring(4);
					
					if( wifi_ip.equals("0.0.0.0") ){
						input_ip.setText(lan_ip);
					}else{
						input_ip.setText(wifi_ip);
					}
					
					
					input_pin.setText(pin);
					
					ipInfo.wifi_ip = wifi_ip;
					ipInfo.lan_ip = lan_ip;
					ipInfo.pin = pin;
					
					Log.i("PDFReaderActivity", "SSID:"+SSID + " IP:"+wifi_ip+" pin:"+pin);
				}else if( parameterString.contains("WiFi_IP") && !parameterString.contains("LAN_IP") && !parameterString.contains("USB_IP") ){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 4");
					SSID = con_info[0].substring(5);
					
					// The second field can carry either a "WiFi_IP=" prefix of 8 characters or a
					// shorter prefix of 3 characters.
					if( con_info[1].contains("WiFi")){
						wifi_ip = con_info[1].substring(8);
					}else{
						wifi_ip = con_info[1].substring(3);
					}
					
					pin = con_info[2].substring(4);

					
					input_ip.setText(wifi_ip);
					input_pin.setText(pin);
					
					ipInfo.lan_ip = "0.0.0.0";
					ipInfo.wifi_ip = wifi_ip;
					ipInfo.pin = pin;
					
				
					Log.i("PDFReaderActivity", "SSID:"+SSID + " IP:"+wifi_ip+" pin:"+pin);
				}else if( !parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP") && !parameterString.contains("USB_IP") ){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 5");
					
					lan_ip = con_info[0].substring(7);
					pin = con_info[1].substring(4);

					
					input_ip.setText(lan_ip);
					input_pin.setText(pin);
					
					ipInfo.lan_ip = lan_ip;
					ipInfo.wifi_ip = "0.0.0.0";
					ipInfo.pin = pin;
				}else if( !parameterString.contains("WiFi_IP") && !parameterString.contains("LAN_IP") && parameterString.contains("USB_IP") ){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 6");
					
					usb_ip = con_info[0].substring(7);
					pin = con_info[1].substring(4);

					
					input_ip.setText(usb_ip);
					input_pin.setText(pin);
					
					ipInfo.usb_ip = usb_ip;
					ipInfo.wifi_ip = "0.0.0.0";
					ipInfo.pin = pin;
				}else if( !parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP") && parameterString.contains("USB_IP") ){
					Log.i("PDFReaderActivity", "fillConnectionInfo if 7");
					
					lan_ip = con_info[0].substring(7);
					usb_ip = con_info[1].substring(7);
					pin = con_info[2].substring(4);
				
					input_ip.setText(lan_ip);
					input_pin.setText(pin);
					
					ipInfo.lan_ip = lan_ip;
					ipInfo.usb_ip = usb_ip;
					ipInfo.pin = pin;
				}
			}
			
		}else{
			// Data whose last ';' field contains "v1." or "v2." carries a version tag. Its field
			// count of 3, 4 or 5 decides which addresses are present, counting the tag.
			if( con_info[con_info.length-1].contains("v1.") || con_info [con_info.length-1].contains("v2.")){
				if( con_info !=null && con_info.length == 3){
					lan_ip = con_info[0].substring(7);
					
					pin = con_info[1].substring(4);
					
					input_ip.setText(lan_ip);
					input_pin.setText(pin);
					
					ipInfo.lan_ip = lan_ip;
					ipInfo.wifi_ip = "0.0.0.0";
					ipInfo.pin = pin;
				}
				
				if( con_info !=null && con_info.length == 4 ){
					SSID = con_info[0].substring(5);
					
					if( con_info[1].contains("WiFi")){
						wifi_ip = con_info[1].substring(8);
					}else{
						wifi_ip = con_info[1].substring(3);
					}
						
					pin = con_info[2].substring(4);
					
					input_ip.setText(wifi_ip);
					input_pin.setText(pin);
					
					ipInfo.lan_ip = "0.0.0.0";
					ipInfo.wifi_ip = wifi_ip;
					ipInfo.pin = pin;
					
				
					Log.i("PDFReaderActivity", "SSID:"+SSID + " IP:"+wifi_ip+" pin:"+pin);
				}else if( con_info !=null && con_info.length == 5 ) {
					SSID = con_info[0].substring(5);
					wifi_ip = con_info[1].substring(8);
					lan_ip = con_info[2].substring(7);
					pin = con_info[3].substring(4);
					
					if( wifi_ip.equals("0.0.0.0") ){
						input_ip.setText(lan_ip);
					}else{
						input_ip.setText(wifi_ip);
					}
					
					
					input_pin.setText(pin);
					
					ipInfo.wifi_ip = wifi_ip;
					ipInfo.lan_ip = lan_ip;
					ipInfo.pin = pin;
					
					Log.i("PDFReaderActivity", "SSID:"+SSID + " IP:"+wifi_ip+" pin:"+pin);
				}
			}else{
				// Untagged data is read as SSID, IP and PIN. The length checks keep the IP and PIN
				// empty when fewer fields are present.
				SSID = con_info[0].substring(5);
				if( con_info!=null && con_info.length>1){
					if( con_info[1].contains("WiFi")){
						wifi_ip = con_info[1].substring(8);
					}else{
						wifi_ip = con_info[1].substring(3);
					}
				}
				
				 
				if( con_info != null && con_info.length>2 ){
					pin = con_info[2].substring(4);
				}
		
				input_ip.setText(wifi_ip);
				input_pin.setText(pin);
				
				ipInfo.wifi_ip = wifi_ip;
				ipInfo.lan_ip = "0.0.0.0";
				ipInfo.pin = pin;
				
			
				Log.i("PDFReaderActivity", "SSID:"+SSID + " IP:"+wifi_ip+" pin:"+pin);
				}
		}

		return ipInfo;
	}
	
	@Override
	public void OnPageClicked(int pageno){
		current_page = pageno;
		m_reader.PDFGotoPage(pageno);
	}

	public void fillIpPin(String lan_ip, String pin) {
		input_ip.setText(lan_ip);
		input_pin.setText(pin);
	}	
	
	/**
	 * A null manager argument is replaced with the system Wi-Fi service before the SSID is read.
	 */
	private void saveSSID(WifiManager m_wifiMgr) {
		if(m_wifiMgr == null){
			m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		}
	    SharedPreferences.Editor PE = settings.edit();
	    PE.putString("ssid", m_wifiMgr.getConnectionInfo().getSSID());
		// commit writes the preference synchronously, so the next broadcast reads the new SSID.
		PE.commit();
		
		System.out.println("save ssid:" + m_wifiMgr.getConnectionInfo().getSSID());
	}

	@Override
	public void OnOpenURI(String url){
		
	}
	
	@Override
	public void OnPageChanged( int pageno){
		Log.i("PDFReaderActivity", "OnPageChanged pageno:"+pageno);
		current_page = pageno;
		m_thumb.thumbGotoPage(pageno);
	}
	
	@Override
	public void OnPageRendered( int pageno){
		
		Log.i("PDFReaderActivity", "OnPageRendered pageno:"+pageno);
		// Each rendered page schedules a delayed capture so the projected image follows the page
		// on screen.
		delaySendImage(1);
	}

	@Override
	public void OnPageDisplayed(Canvas canvas, PDFVPage vpage){
		
	}

	@Override
	public void OnPageModified(int pageno){
		
	}

	@Override
	public void OnAnnotClicked(PDFVPage vpage, Page.Annotation annot){
		
	}

	@Override
	public void OnSelectEnd(String text){
		
	}

	@Override
	public void OnOpenJS(String js){
		
	}

	@Override
	public void OnOpenMovie(String path){
		
	}

	@Override
	public void OnOpenSound(int[] paras, String path){
		
	}

	@Override
	public void OnOpenAttachment(String path){
		
	}

	@Override
	public void OnOpen3D(String path){
		
	}

	@Override
	public void OnZoomStart(){
		
	}

	@Override
	public void OnZoomEnd(){
		
	}
	
	public void delaySendImage(int type){
		// Nothing is captured unless a session is connected. Each call removes any pending capture
		// first, so a burst of page renders leads to one capture.
		if( NovoPresenterActivity.isConnected ){
			captureScreenHandler.removeCallbacks(captureScreenRunnable);
			// Above 1920 px width, type 2 waits 2000 ms and type 1 waits 1000 ms. Any other type
			// posts nothing at that width. At 1920 px or less, every type waits 1000 ms.
			if( screenWidth > 1920 ){
				if( type == 2 ){
					captureScreenHandler.postDelayed(captureScreenRunnable, 2000);
				}else if(type == 1) {
					captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
				}
			}else{
				captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
			}
		}
	}
	
	private class OnDecoded implements CaptureHandler.OnDecodedCallback {
		@Override
		public void onDecoded(String decodedData){
			
			System.out.println("toast 1");
			
			// Only http URLs that contain "Projection.htm" are accepted. Anything else shows a
			// toast, returns to manual input and leaves the current connection fields unchanged.
			if(!decodedData.startsWith("http") || !decodedData.contains("Projection.htm")){
				Toast.makeText(PDFReaderActivity.this,R.string.qrcode_is_not_a_valid_url, Toast.LENGTH_SHORT).show();
				con_input_method.performClick();	
				return;
			}
			
			if( cameraManager != null ){
				// Stopping the camera preview runs on a separate thread so the decode callback
				// does not wait for the camera to stop.
				new Thread() {
					@Override
					public void run() {
						cameraManager.stopPreview();
					}
				}.start();
			}
			
			ipInfo = fillConnectionInfo(decodedData);
			NovoPresenterActivity.connectFrom = 1;
			
			Log.i("PDFReaderActivity", "ipInfo.lan_ip:"+ipInfo.lan_ip);
			
			if( (!ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0")) ||
					(!ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0")) ||
					(!ipInfo.usb_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0")) ){
				
				Log.i("PDFReaderActivity", "handleDecodeData only one network");
				
				click_connect();
			}else{
				Log.i("PDFReaderActivity", "handleDecodeData two network");
				if( !ipInfo.lan_ip.equals("0.0.0.0")){
					fillIpPin( ipInfo.lan_ip, ipInfo.pin);
				}else if( !ipInfo.usb_ip.equals("0.0.0.0")){
					fillIpPin( ipInfo.usb_ip, ipInfo.pin);
				}
				click_connect();
				
				// The second connection attempt runs 5000 ms after the first, so the first has
				// time to finish before the next address is tried.
				secondConnectionHandler.postDelayed(second_connection_runnable, 5000);
				
			}

		}
	}
	
	public class WifiReceiver extends BroadcastReceiver {
		private SharedPreferences settings;

		@Override
		public void onReceive(Context context, Intent intent) {
			m_wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

	    	String ssid = m_wifiMgr.getConnectionInfo().getSSID();
	    	
	    	System.out.println("current ssid:"+ssid);
	    	settings = context.getSharedPreferences("CONNECTED_INFO", 0);
	    	String previous_ssid = settings.getString("ssid", "");
	    	System.out.println("previous_ssid:"+previous_ssid);
	    	System.out.println("bChangeWifi:"+NovoPresenterActivity.bChangeWifi);
	    	
	    	System.out.println("novo");
	    	
	    	String ip_string = NovoConstant.getWifiIpAddress();
    		System.out.println("ip_string:"+ip_string);
    		
    		// Losing the Wi-Fi address during a session offers a reconnection.
    		if( ip_string.equals("0.0.0.0") && NovoPresenterActivity.isConnected ){
    			showReconnectionDialog();
    		}
    		
    		// A non-empty SSID that differs from the saved one, with a usable Wi-Fi address,
    		// counts as a network change. The MAC is refreshed, the change flag is raised and the
    		// new SSID is saved.
    		if( ssid!=null && ssid.length()>0 && !ssid.equals(previous_ssid)){
    			if(!ip_string.equals("0.0.0.0")){
    				if( NovoPresenterActivity.isConnected ){
    					showReconnectionDialog();
    				}
    				
	    			NovoPresenterActivity.m_wifi_mac_byte_array = NovoConstant.getWifiMac(PDFReaderActivity.this);
					NovoPresenterActivity.bChangeWifi = true;
					saveSSID(m_wifiMgr);
    			}
	    	}
	    	
	    	// The change flag is cleared only after the communication task has taken the new
	    	// WifiManager and rescanned. Without a task, the flag stays set for a later broadcast.
	    	if(NovoPresenterActivity.bChangeWifi){
	    		Log.e("PDFReaderActivity", "save new wifi");
	    		
	    		if( NovoPresenterActivity.m_commTask != null){
	    			NovoPresenterActivity.m_commTask.set_wifi_mgr(m_wifiMgr);
		    		NovoPresenterActivity.m_commTask.rescan();
		    		NovoPresenterActivity.bChangeWifi = false;
	    		}
	    	}

		}

	}
}
