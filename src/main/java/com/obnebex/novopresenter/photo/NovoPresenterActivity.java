/*
 * Runs the main screen and routes everything the receiver box sends: CommTask posts to
 * m_msgHandler on the main looper, and its switch updates the static session state and redraws
 * through updateLayout and the attached connection and user screens. A phone swaps home screens in
 * main_frame with showScreen and stacks sub-screens with addFragment. A tablet replaces left_frame
 * by tab and mirrors right_frame. Frames go out through refreshProjection, coalesced by
 * delayToSyncRVA, and full-screen mirroring goes through a capture request and EncoderAsyncTask.
 * Cloud listings and QR decoding run on worker threads and post back through cloudHandler.
 */
package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.ToneGenerator;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.Permission;
import com.google.auth.http.HttpCredentialsAdapter;
import com.google.auth.oauth2.AccessToken;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.IntentSource;
import com.google.zxing.client.android.ScanFromWebPageManager;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.blocks.UploadData;
import com.obnebex.novopresenter.miracast.ConnectionService;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.phone.annotation.DrawingOnPhone;
import com.obnebex.novopresenter.phone.annotation.TouchImageViewPhone;
import com.obnebex.novopresenter.phone.fragment.FragmentConnection;
import com.obnebex.novopresenter.phone.fragment.FragmentContent;
import com.obnebex.novopresenter.phone.fragment.FragmentDocument;
import com.obnebex.novopresenter.phone.fragment.FragmentInternet;
import com.obnebex.novopresenter.phone.fragment.FragmentOffice;
import com.obnebex.novopresenter.phone.fragment.FragmentPdf;
import com.obnebex.novopresenter.phone.fragment.FragmentPhoto;
import com.obnebex.novopresenter.phone.fragment.FragmentSetting;
import com.obnebex.novopresenter.phone.fragment.FragmentTitle;
import com.obnebex.novopresenter.phone.fragment.FragmentURL;
import com.obnebex.novopresenter.phone.fragment.FragmentUser;
import com.obnebex.novopresenter.phone.fragment.FragmentVoting;
import com.obnebex.novopresenter.stub.CloudSignIn;
import com.obnebex.novopresenter.utils.LookupServerXmlParser;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.obnebex.novopresenter.utils.UrlRecord;
import com.obnebex.novopresenter.utils.XmlParser;
import com.obnebex.novopresenter.voting.VotingActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * The screen the program starts with. It loads the saved settings, creates the connection to the
 * receiver box (CommTask) and hands what the box says, through m_msgHandler, to the screens: on a
 * phone the title, connection, user, content and setting fragments; on a tablet the photo,
 * document, notes and web tabs (Fragment0 to Fragment3) with a title bar, a function list and
 * a connection panel. It also holds the state every other screen reads (connection, editions,
 * users, presenters, folders) as static fields.
 */
public class NovoPresenterActivity extends Activity implements SurfaceHolder.Callback, EncoderAsyncTask.MediaCodecListener {
	private static final String TAG = "NovoPresenterActivity";

	// ---------------------------------------------------------------- editions and modes
	/** g_is_edition before any box said what it is. */
	public static final int COLLABORATION = 1;
	/** g_is_edition of a class run from a group list. */
	public static final int EDUCATION_1_3 = 4;
	public static final int PRESENTER_SCREEN_MODE = 0;
	public static final int STUDENT_SCREEN_MODE = 1;
	public final int CONNECTION_FRAGMENT = 1;
	public final int URL_FRAGMENT = 2;

	// ---------------------------------------------------------------- connection state
	public static CommTask m_commTask = CommTask.getInstance();
	/**
	 * The CONNECTED_INFO preferences, assigned in onCreate. It is null before that, so static
	 * helpers that take it must not run before the activity is created.
	 */
	public static SharedPreferences settings;
	public static boolean isConnected;
	public static boolean bTablet;
	/**
	 * RVA_EDUCATION sets this to 2 and RVA_ENTERPRISE_V2 sets it to 3. Disconnecting resets it to
	 * COLLABORATION, and REMOVE_GROUP_SUCCESS copies m_org_edition back into it.
	 */
	public static int g_is_edition = COLLABORATION;
	public static int m_org_edition = COLLABORATION;
	public static int screen_mode = PRESENTER_SCREEN_MODE;
	public static boolean isShowConnectionLayout;
	public static boolean isShowDeviceList;
	public static boolean isShowPin;
	public static boolean isQRScan;
	public static boolean bChangeWifi;
	public static boolean isEnableConnectAsModerator;
	public static int connectFrom;
	/** This device's model, as the other screens take it (the box's is m_commTask.nvc_model). */
	public static String model = Build.MODEL;
	public static String myUserName;
	public static byte[] m_wifi_mac_byte_array;
	public static int m_count_check_server_version;
	/**
	 * onCreate sets it to "V" plus the package versionName, or to "V" alone when the package
	 * lookup fails.
	 */
	public static String m_version = "";
	public static String package_name = "com.obnebex.novopresenter";
	public static String mSoftwareCompatibilityUrl = "https://www.example.com/software-compatibility";
	public static String mSoftwareCompatibilityUrlCn = "https://www.example.cn/software-compatibility";

	// ---------------------------------------------------------------- users and roles
	public static ArrayList<ClientRecord> client_record;
	public static ArrayList<ClientRecord> group_record;
	public static ArrayList<ClientRecord> onLineUsers;
	public static ArrayList<ClientRecord> offLineUsers;
	/**
	 * presenters, one_presenter and m_presenter_count are copied from CommTask by updateUserLists
	 * after each user-list message and cleared by disconnected. one_presenter is -1 before the
	 * first list and after a disconnect.
	 */
	public static int[] presenters;
	public static int one_presenter = -1;
	public static int m_presenter_count;
	public static boolean isLock;
	public static boolean isSessionLocked;
	public static boolean isFullScreen = true;
	public static boolean bTAIWAN_BANK;
	public static boolean bShowGroupingList;
	public static String group_name_value;
	public static int showUsers = 1;
	public static int selected_user_position = -1;
	public static UserListAdapter userAdapter;
	public static boolean isInFragmentUser;
	public static boolean isInVotingScreen;
	public static long m_receive_moderator_broadcast_request_time;
	/**
	 * Created lazily by updateLayout when the device list is shown, and given its users by
	 * updateUserLists, createUserList and the session-lock messages. destroyTitlebarUserList
	 * detaches it and drops it on disconnect. Other screens reach it through getTitlebarUserList.
	 */
	private static TitlebarUserListLayout sTitlebarUserList;

	// ---------------------------------------------------------------- box list
	public static ArrayList<IpRoom> listOfIpRoom = new ArrayList<IpRoom>();
	public static ArrayList<IpRoom> m_lookup_ip_list;
	public static ArrayList<String> scanIpList = new ArrayList<String>();
	/**
	 * Addresses from IpDB in the order getSortedIpInDB gives. onCreate loads it, and it is
	 * reloaded after each approved connection.
	 */
	public static ArrayList<String> connectedIpInDB = new ArrayList<String>();

	// ---------------------------------------------------------------- presenting
	public static boolean canSendImageData;
	public static int play_pause_state = Common.CMD.CM_VIEWER_STOPPED;
	public static boolean allowPreview;
	/**
	 * JPEG quality, from 0 to 100, for each frame refreshProjection compresses.
	 */
	public static int quality_ratio = 80;
	public static boolean m_can_switch_mirror_size = true;
	public static boolean m_is_system_busy;
	public static long m_viewer_started_time;
	public static long m_viewer_release_time;
	public static long m_viewer_switch_time;
	public static boolean m_video_end;
	public static EncoderAsyncTask m_encoderAsyncTask;
	public static MediaProjection m_mediaProjection;
	public static ImageReader m_imageReader;
	public static boolean m_is_imageReader_inited;
	public static Bitmap latestBitmap;
	/**
	 * Lock for latestBitmap. ImageAvailableListener holds it while replacing the bitmap, and
	 * readers should hold it too.
	 */
	public static final Object m_preview_obj = new Object();
	public static int screenWidth;
	public static int fullScreenHeight;
	public static int densityDpi;
	public static boolean isOpenVideoActivity;
	public static boolean canLeaveApp = true;
	public static boolean isShowNote = true;

	// ---------------------------------------------------------------- files and folders
	private static final String APP_FOLDER = Environment.getExternalStorageDirectory() + "/NovoPresenter/";
	/**
	 * Every app folder sits under the external storage path read when the class loads. The static
	 * block below creates them all.
	 */
	public static String group_share_folder = APP_FOLDER + "Share/";
	public static String screenshot_folder = APP_FOLDER + "Screenshot/";
	public static String notes_folder = APP_FOLDER + "Notes/";
	/**
	 * Group list files live in TitlebarUserListLayout's group folder. loadXmlFileToList creates it
	 * with a README when it is missing and lists its .xml files into xml_lis.
	 */
	public static String xml_folder = TitlebarUserListLayout.GROUP_FOLDER + "/";
	public static String read_me = xml_folder + "README.txt";
	public static String dropbox_folder = APP_FOLDER + "Cloud/";
	public static ArrayList<String> xml_lis = new ArrayList<String>();
	public static String selected_xml;
	public static String previous_xml_file;
	public static SettingXMLAdapter setting_xml_adapter;
	public static XMLAdapter xml_adapter;
	public static String received_file_path;
	public static boolean mIsReceiveFileFromOtherActivity;
	public static String m_eject_path;
	public static int temp_total_count;
	public static int finish_user_count;

	// ---------------------------------------------------------------- clouds
	public static String dropboxAccessToken;
	public static DbxClientV2 sDbxClient;
	public static String current_dropbox_path;
	public static String dropbox_folder_name;
	public static HttpRequestInitializer credential;
	public static String current_id;
	public static View titlebar_refresh;

	// ---------------------------------------------------------------- what the screens share
	public Handler m_msgHandler = new MsgHandler();
	public EditText input_ip;
	public EditText input_pin;
	public TextView connected_pin;
	public boolean m_can_connect = true;
	public boolean m_isRunningSecondConnection;
	public Handler secondConnectionHandler = new Handler();
	public Runnable second_connection_runnable = new Runnable() {
		public void run() {
			// The second attempt for a scanned code of two networks, still not through: the code's Wi-Fi address.
			if (!isConnected && connectionScreen() != null) {
				m_isRunningSecondConnection = true;
				connectionScreen().fillWifiIpPin();
				// MSG_CONNECT goes through m_msgHandler like any other message. There it calls
				// click_connect only while the connection screen is still attached.
				Message.obtain(m_msgHandler, Common.MSG_CONNECT).sendToTarget();
			}
		}
	};
	public Handler previewHandler = new Handler();
	/**
	 * Clears the preview flag here and in CommTask together, so both sides agree that no preview
	 * is running.
	 */
	public Runnable resetUserRunnable = new Runnable() {
		public void run() {
			isGetPreview = false;
			m_commTask.set_bPreviewing(false);
		}
	};
	public boolean isGetPreview;
	public boolean canReceiveModeratorBroadcastRequest = true;
	public boolean isGotoAnothterActivity;
	public boolean isSendFile;
	public boolean isShowSortingLayout;
	public static boolean bUsbAttached;
	public boolean phone_gallery_idle = true;
	public boolean phone_photo_gallery_idle = true;
	public boolean tablet_gallery_idle = true;
	public java.io.File sharing_file;
	public byte[] sharing_data;
	public String sharing_file_name;
	public String photo_path;
	public String office_path;
	public String leave_title_text;
	public int document_left_list_position;
	public int document_type = 1;
	public int gestureMode;
	/**
	 * Does the same as syncRunnable's phone branch, for callers that post their own delay.
	 */
	public Runnable delay_runnable = new Runnable() {
		public void run() {
			refreshProjectionPhone();
		}
	};
	public TouchImageViewPhone view_image;
	public DrawingOnPhone drawing;
	public TextView open_downloaded_title_text;
	public View select_mode_title_layout;
	public View close_select_mode;
	public View con_layout;
	public ImageView titlebar_connection;
	public ImageView back;
	public ImageView drive_back;
	public ImageView dropbox_back;
	public ImageView onedrive_back;
	public ListView drive_list;
	public ListView dropbox_list;
	public ListView onedrive_list;
	public ListView office_list;
	public ListView my_url_list;
	public View share_url_layout;
	public View play_url_layout;
	public TextView sort_method;
	public View sorting_menu;
	public PopupWindow selectAllWindow;
	public PopupWindow deselectAllWindow;
	public Dialog delete_file_dialog;
	public Dialog delete_url_dialog;
	public Dialog not_support_in_miracast_mode_dialog;
	public Dialog password_length_wrong_dialog;
	public Dialog uploading_progress_dialog;
	public Dialog confirm_unlink_dialog;
	public Dialog confirm_unlink_drive_dialog;
	public View accept_unlink;
	public View cancel_unlink;
	public View accept_unlink_drive;
	public View cancel_unlink_drive;
	public TextView progressNumber;
	public BroadcastReceiver screenReceiver;
	public BroadcastReceiver wifiReceiver;
	/**
	 * Loaded from UrlDB by updateUrlList, which also builds a new url_adapter over it each time.
	 */
	public ArrayList<UrlRecord> url_record = new ArrayList<UrlRecord>();
	public UrlAdapter url_adapter;
	public long m_finish_video_time;
	public long m_REQUEST_ACCOUNT_PICKER_time;

	// clouds, as the document screens use them
	public DropboxAdapter dropboxAdapter;
	public DriveAdapter driveAdapter;
	public ArrayList<DropboxObject> currentListObjects = new ArrayList<DropboxObject>();
	public ArrayList<DriveObject> currentDriveObjects = new ArrayList<DriveObject>();
	public ArrayList<OneDriveObject> oneDriveList = new ArrayList<OneDriveObject>();
	public Drive mService;
	public String authResult;
	public boolean bOpenDropboxBrowser;
	public boolean bOpenGoogleDriveAccount;
	public boolean isOpenGoogleDriveVideo;
	public String org_google_drive_file_id;
	public String drive_root_id = "root";
	public String drive_folder_title;
	public String folder_id;
	public String download_title;
	public String dropbox_title;
	public String dropbox_connect_error;

	// QR scanning
	public int scanFrom;
	public CameraManager cameraManager2;
	public ViewfinderView viewfinderView;
	public View resultView;
	public TextView statusView;
	public SurfaceView surfaceView;
	public boolean hasSurface;
	public Handler handler;
	public Result lastResult;
	public BeepManager beepManager = new BeepManager();
	public AmbientLightManager ambientLightManager = new AmbientLightManager();
	public InactivityTimer inactivityTimer = new InactivityTimer();
	public boolean copyToClipboard;
	public IntentSource source;
	public String sourceUrl;
	public ScanFromWebPageManager scanFromWebPageManager;
	public Collection<BarcodeFormat> decodeFormats;
	public Map<DecodeHintType, ?> decodeHints;
	public String characterSet;
	private Camera mCamera;

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this activity, so a
	 * newer instance created first is not wiped by an older one going away.
	 */
	private static NovoPresenterActivity sInstance;
	private static ConnectionService sConnService;
	private IpDB ipDb;
	private UrlDB urlDb;
	private GridView func_grid;
	private FuncAdapter func_adapter;
	private TextView titlebar_ip;
	private TextView titlebar_pin;
	private View lock_layout;
	private View phone_bottom_layout;
	private ImageView phone_play_pause;
	private View connection_panel;
	/**
	 * delayToSyncRVA reposts syncRunnable on this handler, so a burst of calls ends in a single
	 * frame send after the last delay.
	 */
	private final Handler syncHandler = new Handler();
	private final Runnable syncRunnable = new Runnable() {
		public void run() {
			if (bTablet) {
				refreshProjection();
			} else {
				refreshProjectionPhone();
			}
		}
	};
	/**
	 * JPEG bytes of the last frame sent. refreshProjection skips a frame equal to it, and
	 * CM_VIEWER_STARTED clears it so the first frame of a session is never skipped.
	 */
	private byte[] lastSentImage;

	static {
		// Runs once when the class loads, before onCreate. mkdirs leaves folders that already
		// exist as they are and creates any missing parents.
		new java.io.File(group_share_folder).mkdirs();
		new java.io.File(screenshot_folder).mkdirs();
		new java.io.File(notes_folder).mkdirs();
		new java.io.File(dropbox_folder).mkdirs();
	}

	/** One Google Drive entry of the document screens. */
	public static class DriveObject {
		public String id;
		public String title;
		public com.google.api.client.util.DateTime createddate;
		public boolean bFolder;
		public Long size;
	}

	/** Takes the mirrored screen's frames and keeps the latest as latestBitmap. */
	public static class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
		@Override
		public void onImageAvailable(ImageReader reader) {
			Image image = null;
			try {
				// acquireLatestImage drops the older queued frames, so only the newest frame is
				// converted.
				image = reader.acquireLatestImage();
				if (image == null) {
					return;
				}
				Image.Plane plane = image.getPlanes()[0];
				// A row can be wider than the image. For a 1080 px RGBA frame with a row stride of
				// 4352 bytes, the padding is 4352 - 4 * 1080 = 32 bytes, so the bitmap is made
				// 1080 + 8 px wide to take the buffer as it is. It is then cropped back to 1080.
				int rowPadding = plane.getRowStride() - plane.getPixelStride() * image.getWidth();
				Bitmap bitmap = Bitmap.createBitmap(image.getWidth() + rowPadding / plane.getPixelStride(),
						image.getHeight(), Bitmap.Config.ARGB_8888);
				bitmap.copyPixelsFromBuffer(plane.getBuffer());
				synchronized (m_preview_obj) {
					// The crop copies the pixels out of the padded bitmap before the image is
					// closed, and the swap of latestBitmap happens under the lock.
					latestBitmap = Bitmap.createBitmap(bitmap, 0, 0, image.getWidth(), image.getHeight());
				}
			} catch (RuntimeException e) {
				Log.e(TAG, "[onImageAvailable] " + e);
			} finally {
				if (image != null) {
					// Closing hands the buffer back to the reader. Images that stay acquired count
					// against the reader's maxImages, and further acquires fail once that is
					// reached.
					image.close();
				}
			}
		}
	}

	public static NovoPresenterActivity getInstance() {
		return sInstance;
	}

	public static ConnectionService getConnServiceInstance() {
		return sConnService;
	}

	private final ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Only this service's binder type is accepted; any other binder leaves sConnService as
			// it was.
			if (service instanceof ConnectionService.ConnectionServiceBinder) {
				sConnService = ((ConnectionService.ConnectionServiceBinder) service).getService();
				// The menu's cast control goes to the service, as the other screens' title bars do.
				if (FragmentTitle.menu_cast_control != null) {
					FragmentTitle.menu_cast_control.setOnClickListener(sConnService.onCastControlClickListener);
				}
			}
		}

		public void onServiceDisconnected(ComponentName name) {
			sConnService = null;
		}
	};

	public static TitlebarUserListLayout getTitlebarUserList() {
		return sTitlebarUserList;
	}

	public static void createTitlebarUserList(Context context) {
		sTitlebarUserList = new TitlebarUserListLayout(context);
		// The list is filled from the group list when there is one, else from the last known
		// users, else from CommTask's current records.
		sTitlebarUserList.setClientList(group_record != null ? group_record
				: client_record != null ? client_record : m_commTask.getClientRecord());
	}

	public static void destroyTitlebarUserList() {
		// The view is detached from whatever parent holds it before it is forgotten, so the next
		// createTitlebarUserList starts with a fresh view that can be added anew.
		if (sTitlebarUserList != null && sTitlebarUserList.getParent() instanceof ViewGroup) {
			((ViewGroup) sTitlebarUserList.getParent()).removeView(sTitlebarUserList);
		}
		sTitlebarUserList = null;
	}

	/** Ends mirroring: the encoder, the screen capture and its reader. */
	public static void stopMediaProjection() {
		// Stops the encoder, then the projection, then the reader, and nulls each one, so a second
		// call does nothing. The init flag is cleared so the next mirroring sets the reader up
		// again.
		if (m_encoderAsyncTask != null) {
			m_encoderAsyncTask.stopProjection();
			m_encoderAsyncTask = null;
		}
		if (m_mediaProjection != null) {
			m_mediaProjection.stop();
			m_mediaProjection = null;
		}
		if (m_imageReader != null) {
			m_imageReader.close();
			m_imageReader = null;
		}
		m_is_imageReader_inited = false;
	}

	// ================================================================ life cycle

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sInstance = this;
		// Settings come first because the lines below and the static helpers read the static
		// settings field.
		settings = getSharedPreferences("CONNECTED_INFO", 0);
		package_name = getPackageName();
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			m_version = "V" + info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			m_version = "V";
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		fullScreenHeight = dm.heightPixels;
		densityDpi = dm.densityDpi;
		// A tablet is any device whose smallest width is at least 600 dp. This flag picks the
		// layout and much of the behaviour below.
		bTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
		isEnableConnectAsModerator = settings.getBoolean("isEnableConnectAsModerator", false);
		isShowPin = settings.getBoolean("isPinRequireCheck", false);
		ipDb = new IpDB(this);
		urlDb = new UrlDB(this);
		connectedIpInDB = ipDb.getSortedIpInDB();

		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		m_commTask.setHandler(m_msgHandler);
		m_commTask.set_wifi_mgr(wifi);
		// Uses the saved lookup server address, or the given default when none has been saved.
		m_commTask.setLookupServerIp(settings.getString("lookup_server_ip", "0.0.0.0"));
		// BIND_AUTO_CREATE starts the service when needed. mConnection stores it in sConnService
		// once it connects, which can be after onCreate has returned.
		bindService(new Intent(this, ConnectionService.class), mConnection, Context.BIND_AUTO_CREATE);
		// The group files, the URL list and the dialogs are all ready before either layout is
		// built, because its click handlers open those dialogs.
		loadXmlFileToList();
		updateUrlList();
		buildDialogs();

		if (bTablet) {
			setContentView(R.layout.novo_presenter_tablet);
			initTablet();
		} else {
			setContentView(R.layout.novo_presenter_phone);
			initPhone();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back to this screen clears the flag that each startActivity call here sets.
		isGotoAnothterActivity = false;
		m_commTask.setHandler(m_msgHandler);
		if (bTablet) {
			// The tablet tabs unregister both receivers when they leave for another screen.
			registerReceivers();
		}
		// updateLayout redraws from the static state, which may have changed while another screen
		// was in front.
		updateLayout();
	}

	@Override
	protected void onDestroy() {
		removeSyncRva();
		closeCamera();
		try {
			// unbindService throws IllegalArgumentException when the service is not bound; that is
			// only logged.
			unbindService(mConnection);
		} catch (IllegalArgumentException e) {
			Log.i(TAG, "[onDestroy] " + e);
		}
		if (sInstance == this) {
			sInstance = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The top screen of main_frame decides what Back does: first a full-screen web player
		// closes, then the phone title's back runs, then the fragment back stack pops, and only
		// then does the default handling apply.
		Fragment top = getFragmentManager().findFragmentById(R.id.main_frame);
		if (keyCode == KeyEvent.KEYCODE_BACK && top instanceof FragmentInternet && ((FragmentInternet) top).is_mTargetView_Visible()) {
			// A web page's player in full screen closes first, and the page comes back.
			((FragmentInternet) top).hideCustomView();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && !bTablet && FragmentTitle.phone_back != null && FragmentTitle.phone_back.isShown()) {
			// Each phone screen gives the title's back its way up (and its title): the key takes it too.
			FragmentTitle.phone_back.performClick();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && !bTablet && getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Wires the phone's bottom tabs and select-mode bar, then puts the title and connection
	 * screens in place. executePendingTransactions runs that commit at once, so FragmentTitle's
	 * static views exist when phone_title_text is read at the end.
	 */
	private void initPhone() {
		phone_bottom_layout = findViewById(R.id.phone_bottom_layout);
		select_mode_title_layout = findViewById(R.id.select_mode_title_layout);
		close_select_mode = findViewById(R.id.close_select_mode);
		lock_layout = findViewById(R.id.lock_layout);
		phone_play_pause = (ImageView) findViewById(R.id.phone_play_pause);
		close_select_mode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPhoneTitle();
				// Leaving select mode clears the selection, as the tablet's finish button does.
				Fragment f = selectingScreen();
				if (f instanceof FragmentURL) {
					((FragmentURL) f).unselectAll();
				} else if (f instanceof FragmentDocument) {
					((FragmentDocument) f).unselectAll();
				}
			}
		});
		findViewById(R.id.select_mode_delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				delete_file_dialog.show();
			}
		});
		phone_play_pause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The box answers with the new state, which turns the icon.
				m_commTask.sendCmdToConnectionMgr(play_pause_state == Common.CMD.CM_VIEWER_PAUSE
						? Common.CMD.CM_VIEWER_RESUME : Common.CMD.CM_VIEWER_PAUSE);
			}
		});
		findViewById(R.id.tab_connection).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The shared instance the box's answers go to; a replaced one has cleared it.
				showScreen(FragmentConnection.getInstance() != null ? FragmentConnection.getInstance()
						: FragmentConnection.newInstance(), "FragmentConnection");
			}
		});
		findViewById(R.id.tab_user).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The users screen needs a session; without one the tab only shows a toast.
				if (!isConnected) {
					Toast.makeText(NovoPresenterActivity.this, R.string.please_connect_first, Toast.LENGTH_SHORT).show();
					return;
				}
				showScreen(FragmentUser.newInstance(), "FragmentUser");
			}
		});
		// The content and setting fragments are created once, here. tabClick reuses the instance
		// the manager still holds under the tag and falls back to this first one.
		findViewById(R.id.tab_content).setOnClickListener(tabClick(FragmentContent.newInstance(), "FragmentContent"));
		findViewById(R.id.tab_setting).setOnClickListener(tabClick(FragmentSetting.newInstance(), "FragmentSetting"));

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_title, new FragmentTitle(), "FragmentTitle");
		ft.replace(R.id.main_frame, FragmentConnection.newInstance(), "FragmentConnection");
		ft.commit();
		getFragmentManager().executePendingTransactions();
		open_downloaded_title_text = FragmentTitle.phone_title_text;
	}

	private View.OnClickListener tabClick(final Fragment first, final String tag) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				// An instance still held by tag is shown again, keeping its state, instead of a
				// new one.
				Fragment f = getFragmentManager().findFragmentByTag(tag);
				showScreen(f != null ? f : first, tag);
			}
		};
	}

	/** Shows one of the phone's home screens in place of the current one. */
	private void showScreen(Fragment fragment, String tag) {
		FragmentManager fm = getFragmentManager();
		// Popping the whole back stack first means a home screen never sits above sub-screens left
		// over from another tab.
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fm.beginTransaction().replace(R.id.main_frame, fragment, tag).commit();
		// Only home-screen switches update this flag; sub-screens added with addFragment leave it
		// as it was.
		isInFragmentUser = tag.equals("FragmentUser");
		showPhoneTitle();
	}

	/** Opens a sub-screen (a setting page, an opened file) over the current phone screen. */
	public void addFragment(Fragment fragment, String tag) {
		// The transaction goes on the back stack under its tag, so Back, or popBackStack with the
		// same tag, returns to the screen below.
		getFragmentManager().beginTransaction().replace(R.id.main_frame, fragment, tag)
				.addToBackStack(tag).commit();
	}

	/** The tag of the phone screen on top. */
	public String getTopFragment() {
		Fragment f = getFragmentManager().findFragmentById(R.id.main_frame);
		// Gives an empty string when main_frame holds nothing, so the equals checks against a tag
		// stay false.
		return f != null ? f.getTag() : "";
	}

	public boolean isFragmentUserOnTop() {
		return "FragmentUser".equals(getTopFragment());
	}

	private void initTablet() {
		titlebar_connection = (ImageView) findViewById(R.id.titlebar_connection);
		titlebar_refresh = findViewById(R.id.titlebar_refresh);
		titlebar_ip = (TextView) findViewById(R.id.titlebar_ip);
		titlebar_pin = (TextView) findViewById(R.id.titlebar_pin);
		lock_layout = findViewById(R.id.lock_layout);
		con_layout = findViewById(R.id.con_layout);
		connection_panel = findViewById(R.id.connection_panel);
		back = (ImageView) findViewById(R.id.back);
		drive_back = (ImageView) findViewById(R.id.drive_back);
		dropbox_back = (ImageView) findViewById(R.id.dropbox_back);
		onedrive_back = (ImageView) findViewById(R.id.onedrive_back);
		drive_list = (ListView) findViewById(R.id.drive_list);
		dropbox_list = (ListView) findViewById(R.id.dropbox_list);
		onedrive_list = (ListView) findViewById(R.id.onedrive_list);
		office_list = (ListView) findViewById(R.id.office_list);
		my_url_list = (ListView) findViewById(R.id.my_url_list);
		share_url_layout = findViewById(R.id.share_url_layout);
		play_url_layout = findViewById(R.id.play_url_layout);
		sort_method = (TextView) findViewById(R.id.sort_method);
		sorting_menu = getLayoutInflater().inflate(R.layout.sorting_menu, null);
		// The same menu layout is inflated twice, once per popup. Both popups are dismissed by
		// hidePopupWindow and resized by setSelectItemWidth.
		selectAllWindow = new PopupWindow(getLayoutInflater().inflate(R.layout.select_all_menu, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		deselectAllWindow = new PopupWindow(getLayoutInflater().inflate(R.layout.select_all_menu, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		titlebar_connection.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isShowConnectionLayout = !isShowConnectionLayout;
				updateLayout();
			}
		});
		titlebar_refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				refreshProjection();
			}
		});
		findViewById(R.id.titlebar_user).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isShowDeviceList = !isShowDeviceList;
				updateLayout();
			}
		});
		// The position of each id in this array is the tab number showTab takes: notes 0, photos
		// 1, documents 2, web 3.
		int[] tabs = {R.id.tab_notes, R.id.tab_photo, R.id.tab_document, R.id.tab_web};
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showTab(index);
				}
			});
		}
		func_grid = (GridView) findViewById(R.id.func_grid);
		func_adapter = new FuncAdapter(this);
		func_grid.setAdapter(func_adapter);
		func_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickFuncItem(position);
			}
		});
		// The connection screen is the phone's, with the title (and its menu) it works with.
		getFragmentManager().beginTransaction()
				.replace(R.id.connection_title, new FragmentTitle(), "FragmentTitle")
				.replace(R.id.connection_body, FragmentConnection.newInstance(), "FragmentConnection").commit();
		// Photos is the first tab shown. checkFuncItems must run before the grid draws so the
		// three function arrays are filled.
		showTab(1);
		checkFuncItems();
		updateLayout();
	}

	/** Tablet tabs: 0 notes, 1 photos, 2 documents, 3 web. */
	private void showTab(int index) {
		Fragment f;
		switch (index) {
			case 0: f = new Fragment0(); break;
			case 2: f = new Fragment2(); break;
			case 3: f = new Fragment3(); break;
			// Any index other than 0, 2 or 3 falls back to the photos tab.
			default: f = new Fragment1(); break;
		}
		// Each tab switch creates a new fragment, tagged Fragment0 to Fragment3, and replace drops
		// the previous tab's fragment.
		getFragmentManager().beginTransaction().replace(R.id.left_frame, f, "Fragment" + index).commit();
	}

	/** Shows or hides the tablet's panels after the state changed. */
	public void updateLayout() {
		if (lock_layout != null) {
			// The lock cover shows on both layouts whenever the screens are locked and this device
			// is not the host.
			lock_layout.setVisibility(isLock && !NovoConstant.checkIfIsHost() ? View.VISIBLE : View.GONE);
		}
		// A phone has only the play/pause button to update; the tablet panels below do not exist
		// in its layout.
		if (!bTablet) {
			checkPlayPauseMenu();
			return;
		}
		connection_panel.setVisibility(isShowConnectionLayout ? View.VISIBLE : View.GONE);
		// The sorting menu is added to right_frame the first time it is shown and kept there;
		// later calls only change its visibility.
		if (isShowSortingLayout && sorting_menu.getParent() == null) {
			((FrameLayout) findViewById(R.id.right_frame)).addView(sorting_menu,
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		sorting_menu.setVisibility(isShowSortingLayout ? View.VISIBLE : View.GONE);
		titlebar_connection.setSelected(isConnected);
		// The user list shows only while connected, and it is created the first time it is needed.
		if (isShowDeviceList && isConnected) {
			if (sTitlebarUserList == null) {
				createTitlebarUserList(this);
			}
			if (sTitlebarUserList.getParent() == null) {
				((FrameLayout) findViewById(R.id.user_list_frame)).addView(sTitlebarUserList);
			}
			findViewById(R.id.user_list_frame).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.user_list_frame).setVisibility(View.GONE);
		}
		titlebar_ip.setText(isConnected ? m_commTask.getServerIp() : "");
		// The PIN shows only while connected and while the box has its PIN turned on.
		titlebar_pin.setText(isConnected && m_commTask.getPinStatus() ? "" + m_commTask.getPinValue() : "");
		checkFuncItems();
	}

	/** The tablet's function list, as the user's role allows. */
	protected void checkFuncItems() {
		boolean host = isConnected && NovoConstant.checkIfIsHost();
		// A participant may use the control items if it is the host, or if the session has no
		// moderator.
		boolean canControl = isConnected && (host || !m_commTask.withModerator);
		funcList_image = new int[]{R.drawable.app_polling, R.drawable.app_screenshot, R.drawable.app_share,
				R.drawable.app_email, isLock ? R.drawable.app_lockscreen : R.drawable.app_ulockscreen, R.drawable.app_terminate};
		funcList_imgText = new String[]{getString(isConnected ? R.string.open_voting : R.string.Edit_Voting),
				getString(R.string.screenshot), getString(R.string.share_screen), getString(R.string.email),
				getString(R.string.lock_students_tablet), getString(R.string.terminate_session)};
		// Flags by position: voting, screenshot and email are always on, sharing needs a
		// connection, and lock and terminate need a controller on a box of version 1.3 or later.
		func_item_enable = new boolean[]{true, true, isConnected, true, canControl && CommTask.double_rva_version >= 1.3,
				canControl && CommTask.double_rva_version >= 1.3};
		if (func_adapter != null) {
			func_adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Three parallel arrays indexed by function position and rebuilt together by checkFuncItems.
	 * One position indexes all three, so they must keep the same length of six.
	 */
	public static int[] funcList_image = new int[0];
	public static String[] funcList_imgText = new String[0];
	public static boolean[] func_item_enable = new boolean[0];

	private void clickFuncItem(int position) {
		// A disabled item ignores the click. The position must lie within the six entries built by
		// checkFuncItems.
		if (!func_item_enable[position]) {
			return;
		}
		switch (position) {
			case 0:
				isGotoAnothterActivity = true;
				startActivity(new Intent(this, VotingActivity.class));
				break;
			case 1: {
				// saveScreenshot always returns a path, so the toast always shows where the file
				// was written.
				String path = saveScreenshot();
				if (path != null) {
					Toast.makeText(this, path, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Sharing asks the box for a screen with this device's own user id and 0 as the last
			// argument.
			case 2:
				// Ask the box to show this screen.
				m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, m_commTask.getMyUserID(), 0);
				break;
			case 3: {
				String path = saveScreenshot();
				if (path != null) {
					sendEmail(new java.io.File(path));
				}
				break;
			}
			case 4:
				// The command carries the state before the flip (1 when locked, 0 when not). The
				// local flag then flips without waiting for the box to answer.
				m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, m_commTask.getMyUserID(), isLock ? 1 : 0);
				isLock = !isLock;
				checkFuncItems();
				break;
			case 5:
				// Ending the session is asked for in the host user's name.
				m_commTask.sendCmdToConnectionMgr(Common.CMD.REQUEST_SESSION_END, m_commTask.getHostUser());
				break;
		}
	}

	private String saveScreenshot() {
		// Captures the whole window, decor included. The name carries the local time to the
		// second, written with US digits.
		Bitmap bitmap = NovoConstant.loadBitmapFromView(getWindow().getDecorView());
		String path = screenshot_folder + "NovoPresenter_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".png";
		NovoConstant.bitmapToPng(bitmap, path);
		// Registering the file with the gallery lets gallery apps find it.
		NovoConstant.galleryAddPic(this, path);
		return path;
	}

	private void buildDialogs() {
		// A single ProgressDialog is reused for every upload. FILE_SHARING AVAILABLE shows it, and
		// the upload-done, busy and server-busy messages close it.
		uploading_progress_dialog = new ProgressDialog(this);
		((ProgressDialog) uploading_progress_dialog).setMessage(getString(R.string.uploading));
		not_support_in_miracast_mode_dialog = infoDialog(getString(R.string.not_support_in_miracast_mode));
		password_length_wrong_dialog = infoDialog(getString(R.string.password_length_wrong));
		// The cloud download's dialog: its percentage is set before each download, a cancelled one isn't opened.
		downloading_dialog = new Dialog(this);
		downloading_dialog.setTitle(R.string.downloading);
		downloading_dialog.setContentView(R.layout.downloading_file);
		progressNumber = (TextView) downloading_dialog.findViewById(R.id.progressNumber);
		downloading_dialog.findViewById(R.id.cancel_download).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancelling closes the dialog, which downloaded() checks before opening the file,
				// and lets the app be left again.
				downloading_dialog.dismiss();
				canLeaveApp = true;
			}
		});
		buildUnlinkDialogs();
		buildUnlinkDriveDialog();
		// One dialog serves both names: Yes deletes what is selected in the list on screen.
		delete_file_dialog = delete_url_dialog = confirmDialog(getString(R.string.request_confirm), getString(R.string.delete_selected), new Runnable() {
			public void run() {
				// The screen in the selecting frame when Yes is pressed decides what is deleted:
				// Fragment2 and FragmentDocument delete files, Fragment3 and FragmentURL delete
				// URLs.
				Fragment f = selectingScreen();
				if (f instanceof Fragment2) {
					((Fragment2) f).deleteSelectedFiles();
				} else if (f instanceof FragmentDocument) {
					((FragmentDocument) f).deleteSelectedFiles();
				} else if (f instanceof Fragment3) {
					((Fragment3) f).deleteSelectedURLs();
				} else if (f instanceof FragmentURL) {
					((FragmentURL) f).deleteSelectedURLs();
				}
			}
		});
	}

	/** The list whose rows are selected: the tablet's tab, or the phone's content screen. */
	private Fragment selectingScreen() {
		// Tablets select rows in the left tab frame, phones in content_frame.
		return getFragmentManager().findFragmentById(bTablet ? R.id.left_frame : R.id.content_frame);
	}

	private NovoDialog infoDialog(String message) {
		return infoDialog(getString(R.string.information), message);
	}

	private NovoDialog infoDialog(String title, String message) {
		final NovoDialog dialog = new NovoDialog(this);
		dialog.setDialog(title, message, getString(R.string.ok));
		dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/** A Yes/No dialog that runs yes when Yes is pressed. */
	private NovoDialog confirmDialog(String title, String message, final Runnable yes) {
		final NovoDialog dialog = new NovoDialog(this);
		dialog.setDialog(title, message, getString(R.string.yes), getString(R.string.no));
		dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// Any button other than Yes only closes the dialog.
				if (v.getId() == R.id.dialog_yes) {
					yes.run();
				}
			}
		});
		return dialog;
	}

	// ================================================================ what the box says

	private FragmentConnection connectionScreen() {
		// The shared FragmentConnection counts only while it is attached, so messages never touch
		// a detached screen's views.
		return FragmentConnection.getInstance() != null && FragmentConnection.getInstance().isAdded()
				? FragmentConnection.getInstance() : null;
	}

	private FragmentUser userScreen() {
		Fragment f = getFragmentManager().findFragmentByTag("FragmentUser");
		// Gives null unless a FragmentUser is attached under its tag.
		return f instanceof FragmentUser && f.isAdded() ? (FragmentUser) f : null;
	}

	private class MsgHandler extends Handler {
		MsgHandler() {
			// Bound to the main looper, so CommTask's threads can post here and every case below
			// runs on the UI thread.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "handleMessage what=" + msg.what + " arg1=" + msg.arg1 + " arg2=" + msg.arg2);
			// Both screens are looked up once per message. Either one is null when its screen is
			// not showing, and every use below checks for that.
			FragmentConnection fc = connectionScreen();
			FragmentUser fu = userScreen();
			switch (msg.what) {
				case Common.CMD.CM_CONNECTION_APPROVAL:
					// State is set first, then the connection screen shows its result, then the
					// panels are redrawn; all of them read isConnected.
					connectionApproved();
					if (fc != null) {
						fc.showConnectionResult();
					}
					updateLayout();
					break;
				case Common.CMD.CM_INVALID_CMD:
					// Each known error code gets its own toast and any other code gets none. All
					// codes then go through disconnected.
					if (msg.arg1 == Common.ERRORCODE.PIN_INVALID) {
						toast(R.string.pin_invalid);
					} else if (msg.arg1 == Common.ERRORCODE.DUPLICATED_NAME_IN_GROUP) {
						toast(R.string.duplicate_login_name);
					} else if (msg.arg1 == Common.ERRORCODE.REACH_MAX_NUMBER_USERS) {
						toast(R.string.max_user_limit);
					} else if (msg.arg1 == Common.ERRORCODE.NOVOCAST_REACH_MAX_NUMBER_USERS) {
						toast(R.string.someone_is_connecting);
					} else if (msg.arg1 == Common.ERRORCODE.NAME_NOT_IN_GROUP) {
						toast(R.string.not_in_group);
					} else if (msg.arg1 == Common.ERRORCODE.SERVER_NOT_FOUND) {
						toast(R.string.box_not_found);
					}
					disconnected(fc);
					break;
				case Common.CMD.CM_STATUS:
					if (msg.arg1 == Common.STATUSCODE.CONNECTION_FAIL_SESSION_LOCKED) {
						toast(R.string.You_can_t_connect_because_the_session_is_locked);
						disconnected(fc);
					} else if (msg.arg1 == Common.STATUSCODE.REMOVE_GROUP_SUCCESS) {
						// Removing a group restores the edition from before the group, and clears
						// the group name and view in the title bar list.
						g_is_edition = m_org_edition;
						group_record = null;
						TitlebarUserListLayout.setGroupName("");
						TitlebarUserListLayout.setGroupView(TitlebarUserListLayout.GROUP_VIEW_ALL);
						if (fu != null) {
							fu.removeGroupSuccess();
						}
						updateUserLists();
					}
					break;
				case Common.CMD.RVA_ENTERPRISE_V2:
					// After this, on every user-list message the user screen's moderator toggle is
					// refreshed.
					g_is_edition = 3;
					updateLayout();
					break;
				case Common.CMD.RVA_EDUCATION:
					// In this edition, as in EDUCATION_1_3, viewerRequest approves screen requests
					// at once without asking.
					g_is_edition = 2;
					updateLayout();
					break;
				case Common.CMD.MODERATOR_VIEWER_STATE_CHANGE:
				case Common.CMD.SPLIT_SCREEN_READY:
				case Common.CMD.FULL_SCREEN_READY:
				case Common.UPDATE_USER_LIST:
					// Four messages share one path: split screen and full screen first set
					// isFullScreen, then all four refresh the lists and panels.
					if (msg.what == Common.CMD.SPLIT_SCREEN_READY) {
						isFullScreen = false;
					} else if (msg.what == Common.CMD.FULL_SCREEN_READY) {
						isFullScreen = true;
					}
					updateUserLists();
					if (sTitlebarUserList != null && msg.what == Common.UPDATE_USER_LIST && msg.obj != null) {
						// For UPDATE_USER_LIST with a record, arg1 0 adds it to the title bar list
						// and 1 removes it; any other value only refreshes.
						if (msg.arg1 == 0) {
							sTitlebarUserList.updateAfterAdd((ClientRecord) msg.obj);
						} else if (msg.arg1 == 1) {
							sTitlebarUserList.updateAfterRemove((ClientRecord) msg.obj);
						}
					}
					if (fu != null) {
						fu.updateList(msg);
						// Another user taking or leaving the moderator role comes only as a new list.
						if (g_is_edition == 3) {
							fu.updateModeratorToggle();
						}
					}
					updateLayout();
					break;
				case Common.CMD.MODERATOR_VIEWER_REQUEST:
					// Only the count is refreshed here; the request itself needs no answer from
					// this screen.
					m_presenter_count = m_commTask.getPresenterCount();
					break;
				case Common.CMD.VIEWER_REQUEST:
					viewerRequest(msg.arg1, msg.arg2);
					break;
				case Common.CMD.VIEWER_DENIED:
				case Common.CMD.MODERATOR_DENIED:
					// Denied and approved clear the same things: the role request's pending
					// runnable, the row selection, and any dialog still waiting for an answer.
					if (userAdapter != null) {
						userAdapter.remove_role_runnable();
						userAdapter.setSelectedPosition(-1);
						userAdapter.notifyDataSetChanged();
					}
					if (sTitlebarUserList != null) {
						sTitlebarUserList.hideResponseDialog();
					}
					if (pendingAnswer != null) {
						pendingAnswer.dismiss();
					}
					toast(R.string.request_declined);
					break;
				case Common.CMD.VIEWER_APPROVED:
				case Common.CMD.MODERATOR_APPROVED:
					if (userAdapter != null) {
						userAdapter.remove_role_runnable();
						userAdapter.setSelectedPosition(-1);
						userAdapter.notifyDataSetChanged();
					}
					if (sTitlebarUserList != null) {
						sTitlebarUserList.hideResponseDialog();
					}
					if (pendingAnswer != null) {
						pendingAnswer.dismiss();
					}
					if (fu != null) {
						fu.updateModeratorToggle();
					}
					toast(R.string.request_accepted);
					break;
				case Common.CMD.MODERATOR_REQUEST:
					// Both answers go back with 0 as their argument.
					askToAccept(getString(R.string.accept_host), new Runnable() {
						public void run() {
							m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_APPROVED, 0);
						}
					}, new Runnable() {
						public void run() {
							m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_DENIED, 0);
						}
					});
					break;
				case Common.CMD.MODERATOR_RELEASED:
					if (fu != null) {
						fu.updateModeratorToggle();
					}
					break;
				case Common.CMD.REQUEST_CANCELLED:
					if (sTitlebarUserList != null) {
						sTitlebarUserList.hideResponseDialog();
						sTitlebarUserList.resetTimeOutQuad();
					}
					break;
				case Common.CMD.SCREEN_LOCK_UNLOCK:
					// arg1 0 means locked and any other value unlocked. A frame is resent because
					// the lock cover changes what the screen shows.
					isLock = msg.arg1 == 0;
					updateLayout();
					refreshProjectionLater();
					break;
				case Common.CMD.SESSION_LOCK_UNLOCK:
					if (msg.arg1 == Common.SESSION_LOCK_UNLOCK_STATUS.SESSION_LOCKED) {
						// The lock keeps a clone of CommTask's list as group_record. The clone is
						// a separate list, but the ClientRecord objects in it are shared with
						// CommTask's list.
						isSessionLocked = true;
						TitlebarUserListLayout.setGroupType(TitlebarUserListLayout.GROUP_TYPE_LOCK_SESSION);
						// The locked session keeps the users online now (as the other screens do).
						group_record = (ArrayList<ClientRecord>) m_commTask.getClientRecord().clone();
						if (fu != null) {
							fu.lockSessionSuccess();
						}
					} else if (msg.arg1 == Common.SESSION_LOCK_UNLOCK_STATUS.SESSION_IS_OPEN
							|| msg.arg1 == Common.SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS) {
						isSessionLocked = false;
						TitlebarUserListLayout.setGroupType(TitlebarUserListLayout.GROUP_TYPE_NONE);
						group_record = null;
						if (fu != null) {
							fu.unlockSessionSuccess();
						}
					} else if (msg.arg1 == Common.SESSION_LOCK_UNLOCK_STATUS.NO_PERMISSION) {
						toast(R.string.no_permission);
					}
					if (sTitlebarUserList != null) {
						// After an unlock group_record is null, so the list falls back to
						// client_record.
						sTitlebarUserList.setClientList(group_record != null ? group_record : client_record);
					}
					break;
				case Common.REMOVE_USER:
					if (sTitlebarUserList != null) {
						sTitlebarUserList.hideConfirmationDialog(msg.arg1);
					}
					break;
				case Common.CMD.CM_VIEWER_PAUSE:
					// Pausing stops frames at once. Resume, below, sends a fresh frame 300 ms
					// later.
					play_pause_state = Common.CMD.CM_VIEWER_PAUSE;
					canSendImageData = false;
					checkPlayPauseMenu();
					break;
				case Common.CMD.CM_VIEWER_RESUME:
					play_pause_state = Common.CMD.CM_VIEWER_RESUME;
					canSendImageData = true;
					checkPlayPauseMenu();
					refreshProjectionLater();
					break;
				case Common.CMD.CM_VIEWER_STARTED:
					canSendImageData = true;
					// Starting counts as resumed, so the button shows the playing state.
					// lastSentImage is cleared so the first frame is not taken for a duplicate.
					play_pause_state = Common.CMD.CM_VIEWER_RESUME;
					m_viewer_started_time = System.currentTimeMillis();
					lastSentImage = null;
					checkPlayPauseMenu();
					refreshProjectionLater();
					break;
				case Common.CMD.CM_VIEWER_STOP:
				case Common.CMD.VIEWER_RELEASE:
					canSendImageData = false;
					play_pause_state = Common.CMD.CM_VIEWER_STOPPED;
					m_viewer_release_time = System.currentTimeMillis();
					// Stopping or releasing the viewer also ends any full-screen mirroring.
					stopMediaProjection();
					checkPlayPauseMenu();
					break;
				case Common.CMD.PIN_REQUIRED:
				case Common.CMD.PIN_NOT_REQUIRED: {
					boolean on = msg.what == Common.CMD.PIN_REQUIRED;
					isShowPin = on;
					// Saves the PIN number from arg1, or the placeholder that the title bar and
					// session info also show when no PIN is required.
					NovoConstant.savePin(on ? "" + msg.arg1 : "----", settings);
					if (connected_pin != null) {
						connected_pin.setText(on ? "" + msg.arg1 : "----");
					}
					// The connection screen's switch turns with the box's PIN.
					ImageView pinSwitch = (ImageView) findViewById(R.id.connected_pin_status);
					if (pinSwitch != null) {
						pinSwitch.setImageResource(on ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
					}
					updateLayout();
					break;
				}
				case Common.CMD.URL_SHARING:
					receiveUrl((String) msg.obj, msg.arg1);
					break;
				case Common.CMD.REQUEST_TEACHER_PRIORITY:
					if (msg.arg1 == Common.TEACHER_CREDENTIAL_CMD.PASSWORD_CORRECT) {
						NovoConstant.saveIsPasswordCorrect(settings, true);
					} else if (msg.arg1 == Common.TEACHER_CREDENTIAL_CMD.PASSWORD_INCORRECT) {
						NovoConstant.saveIsPasswordCorrect(settings, false);
						toast(R.string.password_wrong);
					} else if (msg.arg1 == Common.TEACHER_CREDENTIAL_CMD.REQUEST) {
						// When the box asks for the moderator password, the saved one is sent only
						// if it is non-empty and connecting as moderator is turned on.
						String password = settings.getString("password", "");
						if (password.length() > 0 && isEnableConnectAsModerator) {
							NovoConstant.sendPassword(password);
						}
					} else if (msg.arg1 == Common.TEACHER_CREDENTIAL_CMD.NO_PERMISSION_TEACHER_ON) {
						toast(R.string.moderator_exists);
					}
					break;
				case Common.CMD.UPLOAD_GROUP_DATA_V2:
					if (msg.arg1 == Common.STATUSCODE.UPLOAD_GROUP_FILE_SUCCESS) {
						// A successful group upload marks the session as moderated and closes the
						// data socket used for the upload.
						m_commTask.withModerator = true;
						m_commTask.closeTcpDataSocket();
						if (fu != null) {
							fu.uploadGroupFileSuccess();
						}
					}
					break;
				case Common.CMD.UPLOAD_GROUP_DATA:
					// The box's group XML builds the lists. The creating flag is cleared whatever
					// createUserList returns.
					createUserList((String) msg.obj);
					m_commTask.set_m_isCreatingGroupList(false);
					break;
				case Common.CMD.POLLING_VOTING_V2:
				case Common.CMD.POLLING_VOTING:
					receiveVoting(msg);
					break;
				case Common.CMD.PREVIEW_DATA:
					preview(msg);
					break;
				case Common.CMD.FILE_SHARING_DATA:
					fileSharing(msg);
					break;
				case Common.UPLOAD_SHARING_DATA_DONE:
					uploading_progress_dialog.dismiss();
					break;
				case Common.UPLOAD_SHARING_DATA_SERVER_BUSY:
					uploading_progress_dialog.dismiss();
					toast(R.string.system_busy);
					break;
				case Common.CMD.REQUEST_SESSION_END:
				case Common.CMD.CM_RESET_RVA:
				case Common.CMD.CM_RESET_DEVICE:
				case Common.MSG_DISCONNECT:
					// A session end, a box or device reset and a local disconnect request all take
					// the same path as the disconnect button.
					click_disconnect_phone();
					break;
				case Common.CMD.CM_RECONNECTION_ALLOWED:
					// After a reconnection is allowed, a presenter restarts its data thread to the
					// same box.
					if (NovoConstant.isPresenter(m_commTask.getMyUserID(), m_commTask.getPresenters())) {
						m_commTask.m_dataThread.startRun(m_commTask.getServerIp());
					}
					break;
				case Common.SCAN_FINISH:
					// The list is rebuilt before the connection screen reads it.
					getListOfIPAddress();
					if (fc != null) {
						fc.handleScanFinish();
					}
					break;
				case Common.RECEIVE_LOOKUP_IP: {
					@SuppressWarnings("unchecked")
					List<LookupServerXmlParser.Device> devices = (List<LookupServerXmlParser.Device>) msg.obj;
					// The lookup server's devices are converted and kept apart, so
					// getListOfIPAddress can add them after the scanned and remembered boxes.
					m_lookup_ip_list = new ArrayList<IpRoom>(NovoConstant.convertDeviceToIpRoom(devices));
					if (fc != null) {
						fc.updateIpList();
					}
					break;
				}
				case Common.UPDATE_SCREENSHOT:
					if (msg.obj != null) {
						receiveScreenshot((Bitmap) msg.obj, msg.arg2);
					}
					break;
				case Common.NETWORK_FAIL:
					// A network failure only warns while a session is up. RECONNECT_SUCCESS and
					// RECONNECT_FAIL settle what happens next.
					if (isConnected) {
						toast(R.string.reconnecting);
					}
					break;
				case Common.RECONNECT_SUCCESS:
					// Reconnecting restores only the flag; the user lists come with the box's next
					// messages.
					isConnected = true;
					updateLayout();
					break;
				case Common.RECONNECT_FAIL:
					disconnected(fc);
					break;
				case Common.NOT_TEACHER_DEVICE:
					toast(R.string.not_teacher_device);
					break;
				case Common.DOUPLICATE_NAME_IN_GROUP:
					toast(R.string.duplicate_login_name);
					break;
				case Common.AUTHENTICATION_FULLSCREEN:
					startFullScreenMirror();
					break;
				case Common.CMD.SCREENSHOT_REQUEST: {
					// Answered as the other screens answer: the image's length, then the image.
					byte[] image = NovoConstant.convertBitmapToByteArray(NovoConstant.loadBitmapFromView(getWindow().getDecorView()));
					// The reply is the length as four bytes followed by the image, so a 1000-byte
					// image goes out as 1004 bytes. convertIntegerToByteArray must give exactly
					// four bytes, or put overflows the buffer.
					m_commTask.sendScreenShot(ByteBuffer.allocate(image.length + 4).put(NovoConstant.convertIntegerToByteArray(image.length))
							.put(image).array(), m_commTask.getMyUserID(), image.length);
					break;
				}
				case Common.MSG_CONNECT:
					if (fc != null) {
						fc.click_connect();
					}
					break;
				case Common.MSG_UPDATE_REMOTE_VIEWER:
					refreshProjectionLater();
					break;
				default:
					break;
			}
		}
	}

	/** The box lets this device mirror its whole screen: ask for the screen capture (request 10). */
	private void startFullScreenMirror() {
		// Needs MediaProjection (API 21), a live connection, and no encoder already running.
		if (m_encoderAsyncTask != null || !isConnected || Build.VERSION.SDK_INT < 21) {
			return;
		}
		// For the listed box models at their minimum versions (one of them at any version), the
		// resolution and the data connection's first two packets go out before the user is asked
		// for capture permission.
		if (NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0 || NovoConstant.isNovoTouch_NT1001()
				|| NovoConstant.isX900() && CommTask.double_rva_version >= 3.0 || NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7
				|| NovoConstant.isB100() && CommTask.double_rva_version >= 3.0 || NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1) {
			m_commTask.sendScreenResolution();
			m_commTask.m_dataThread.openDataConnection();
			m_commTask.m_dataThread.sendFirstTwoData();
		}
		// The answer arrives in onActivityResult as request 10.
		startActivityForResult(((android.media.projection.MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE))
				.createScreenCaptureIntent(), 10);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		handToLandscapeViewer();
	}

	/**
	 * A phone in landscape shows the open PDF, slide show, Word or Excel file or web page in
	 * its landscape viewer (request 11), which finishes when the phone is turned back.
	 */
	private void handToLandscapeViewer() {
		// Only a phone turned to landscape hands anything over; tablets and portrait return at
		// once.
		if (bTablet || getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			return;
		}
		String top = getTopFragment();
		Fragment f = getFragmentManager().findFragmentById(R.id.main_frame);
		Intent intent;
		if ("FragmentInternet".equals(top)) {
			intent = new Intent(this, InternetActivity.class).putExtra("input_url", ((FragmentInternet) f).getUrl());
		} else if ("FragmentPdf".equals(top) || "FragmentOffice".equals(top)) {
			// The PDF and office screens both give their file and page through FragmentPdf's
			// methods.
			String path = ((FragmentPdf) f).getCurrentFile();
			String name = path.toLowerCase();
			// The extension, ignoring case, picks the viewer: .doc and .docx open in Word, .xls
			// and .xlsx in Excel, any other office file in the slide viewer, and the PDF screen's
			// file in the PDF reader.
			Class<?> viewer = "FragmentPdf".equals(top) ? PDFReaderActivity.class
					: name.endsWith(".doc") || name.endsWith(".docx") ? com.lanrobex.sdk.demo.WordActivity.class
					: name.endsWith(".xls") || name.endsWith(".xlsx") ? com.lanrobex.sdk.demo.ExcelActivity.class
					: com.lanrobex.sdk.demo.PowerpointActivity.class;
			intent = new Intent(this, viewer).putExtra("file_path", path)
					.putExtra("page_number_from_portrait", ((FragmentPdf) f).getPageNumber());
			// Office files also carry their vertical scroll ratio, so the landscape view opens at
			// the same spot.
			if (f instanceof FragmentOffice) {
				intent.putExtra("y_ratio_from_portrait", ((FragmentOffice) f).get_y_ratio());
			}
		} else {
			return;
		}
		startActivityForResult(intent.putExtra("phone_landscape", true), 11);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 11 results are handled first. The method then returns unless the request was 10.
		if (requestCode == 11 && data != null) {
			// Back from a landscape viewer: the phone's PDF turns to the reader's page, the browser loads its page.
			String top = getTopFragment();
			Fragment f = getFragmentManager().findFragmentById(R.id.main_frame);
			if (data.getBooleanExtra("isBackPhoneDocument", false) || data.getBooleanExtra("isBackPhoneUrl", false)) {
				// The viewer's own back: the phone leaves the file or page for its list, as its title back does.
				FragmentTitle.phone_back.performClick();
				// The pending back must finish before the document screen is looked up below.
				getFragmentManager().executePendingTransactions();
				if (data.getBooleanExtra("isActiveVoting", false)) {
					clickFuncItem(0);
				}
				// A voting screen left active in the landscape viewer reopens here through the
				// voting function item.
				String received = data.getStringExtra("received_file_path");
				if (data.getBooleanExtra("isOpenFileWithLandscape", false) && received != null) {
					// A received file opens as the document list opens one, in landscape in its viewer.
					findViewById(R.id.phone_document).performClick();
					// Opening the document tab and running its transaction at once makes
					// FragmentDocument available by tag.
					getFragmentManager().executePendingTransactions();
					FragmentDocument document = (FragmentDocument) getFragmentManager().findFragmentByTag("FragmentDocument");
					if (NovoConstant.isImage(received)) {
						// The photo viewer counts, swipes and goes back through the images listed: list the file's folder.
						document.showLocalDocList(new java.io.File(received).getParent());
						document.openPhotoFragment(received);
					} else if (received.toLowerCase().endsWith(".pdf")) {
						document.openPdfFragment(received);
					} else if (NovoConstant.isOffice(received)) {
						document.openOfficeFragment(received);
					}
					getFragmentManager().executePendingTransactions();
					// handToLandscapeViewer checks the orientation itself, so nothing opens if the
					// phone has been turned back meanwhile.
					handToLandscapeViewer();
				}
			} else if ("FragmentInternet".equals(top) && data.hasExtra("curUrl")) {
				((FragmentInternet) f).loadUrl(data.getStringExtra("curUrl"));
				((FragmentInternet) f).setUrl(data.getStringExtra("curUrl"));
				if (data.hasExtra("video_id")) {
					// A YouTube page sent from the landscape browser plays as the phone browser's own send does.
					showVideoControlPanel(data.getStringExtra("youtube_video_name"), 2, data.getStringExtra("video_id"), null);
				}
			} else if ("FragmentPdf".equals(top) && data.hasExtra("page_number")) {
				((FragmentPdf) f).gotoPage(data.getIntExtra("page_number", 0));
			}
		}
		if (requestCode != 10) {
			return;
		}
		if (resultCode != RESULT_OK) {
			// A refused capture closes the full-screen data connection and ends this device's
			// presentation on the box.
			m_commTask.m_full_screen_dataThread.closeDataConnection();
			m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, m_commTask.getMyUserID());
			return;
		}
		m_mediaProjection = ((android.media.projection.MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE))
				.getMediaProjection(resultCode, data);
		// Full-screen mirroring counts as the only presenter.
		m_presenter_count = 1;
		try {
			// The quality comes from getMirrorQuality. An IOException from setting up the encoder
			// is only logged, and mirroring stays off.
			m_encoderAsyncTask = new EncoderAsyncTask(this, m_mediaProjection, screenWidth, fullScreenHeight, true, densityDpi, 1, getMirrorQuality());
			m_encoderAsyncTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (IOException e) {
			Log.e(TAG, "[onActivityResult] " + e);
		}
	}

	@Override
	public void onData(com.obnebex.novopresenter.mirroring.VideoChunk chunk) {
	}

	@Override
	public void onEnd() {
	}

	/** The box let us in: remember it and what it said. */
	private void connectionApproved() {
		// Clears the download cancel flag set by the last disconnect, so transfers work again in
		// the new session.
		m_commTask.set_bCancelDownloading(false);
		isConnected = true;
		isShowConnectionLayout = false;
		m_commTask.setStopRetry(false);
		m_commTask.start_send_keepalive_msg();
		m_commTask.sendScreenResolution();
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("input_ip", m_commTask.getServerIp());
		editor.putString("input_name", NovoConstant.getNewName(m_commTask.get_device_name()));
		// The PIN code is saved only when it is positive; otherwise the last saved code stays.
		if (m_commTask.getPinCode() > 0) {
			editor.putString("input_pin", "" + m_commTask.getPinCode());
		}
		editor.putString("pin", m_commTask.getPinStatus() ? "" + m_commTask.getPinValue() : "----");
		editor.commit();
		// Each box address is stored once: an existing row gets the new time and a new address is
		// inserted. The sorted list is then reloaded.
		if (ipDb.queryIp(m_commTask.getServerIp()) > 0) {
			ipDb.update(m_commTask.getServerIp(), System.currentTimeMillis());
		} else {
			ipDb.insert(m_commTask.getServerIp(), System.currentTimeMillis());
		}
		connectedIpInDB = ipDb.getSortedIpInDB();
		// The screen stays on for the whole session; disconnected clears the flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		updateUserLists();
	}

	/** The connection is over (refused, lost or left): back to the disconnected state. */
	private void disconnected(FragmentConnection fc) {
		// wasConnected decides how to stop: a live session is disconnected through NovoConstant,
		// while a failed attempt only stops CommTask's retries.
		boolean wasConnected = isConnected;
		isConnected = false;
		isLock = false;
		isSessionLocked = false;
		canSendImageData = false;
		g_is_edition = COLLABORATION;
		client_record = null;
		group_record = null;
		onLineUsers = null;
		offLineUsers = null;
		myUserName = null;
		presenters = null;
		one_presenter = -1;
		m_presenter_count = 0;
		stopMediaProjection();
		if (wasConnected) {
			NovoConstant.disconnect(settings);
		} else {
			m_commTask.setStopRetry(true);
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		destroyTitlebarUserList();
		if (fc != null) {
			fc.showInputConnection(false);
		}
		// On a phone, an open users screen is left for the connection screen, because it needs a
		// session.
		if (!bTablet && userScreen() != null) {
			showScreen(FragmentConnection.getInstance() != null ? FragmentConnection.getInstance()
					: FragmentConnection.newInstance(), "FragmentConnection");
		}
		updateLayout();
	}

	/** The user leaves the box (the disconnect button, or the box ended the session). */
	public void click_disconnect_phone() {
		// A host leaving while screens are locked unlocks them first, sending 1 as clickFuncItem
		// does when isLock is set.
		if (isConnected && NovoConstant.checkIfIsHost() && isLock) {
			m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, m_commTask.getHostUser(), 1);
		}
		// Any running download is told to stop before the state is cleared.
		m_commTask.set_bCancelDownloading(true);
		showUsers = 1;
		previous_xml_file = null;
		isFullScreen = true;
		bTAIWAN_BANK = false;
		group_name_value = null;
		bShowGroupingList = false;
		if (isConnected) {
			NovoConstant.disconnect(settings);
		}
		disconnected(connectionScreen());
	}

	private void updateUserLists() {
		// Copies CommTask's current lists into the statics the other screens read.
		presenters = m_commTask.getPresenters();
		one_presenter = m_commTask.getOnePresenter();
		m_presenter_count = m_commTask.getPresenterCount();
		client_record = m_commTask.getClientRecord();
		m_commTask.withModerator = NovoConstant.checkIfExistHost();
		if (group_record != null) {
			NovoConstant.updateGroupRecord();
		}
		ClientRecord me = m_commTask.getMyselfRecord();
		// Preview is allowed only while the box marks this device ready to display a screenshot.
		allowPreview = me != null && me.device_state == Common.STATE.READY_FOR_DISPLAY_SCREENSHOT;
		// A device that is no longer a presenter stops sending frames at once.
		if (!NovoConstant.isPresenter() && canSendImageData) {
			canSendImageData = false;
		}
		if (sTitlebarUserList != null) {
			sTitlebarUserList.setClientList(group_record != null ? group_record : client_record);
		}
	}

	/** Asked to show on a screen of the box (screen 100: the request was taken back). */
	private void viewerRequest(final int screenNumber, final int userID) {
		// 100 and 101 are special screen numbers here: 100 closes any dialog still waiting, and
		// 101 shows the busy toast. Both stop there.
		if (screenNumber == 100) {
			if (pendingAnswer != null) {
				pendingAnswer.dismiss();
			}
			if (sTitlebarUserList != null) {
				sTitlebarUserList.hideResponseDialog();
			}
			return;
		}
		if (screenNumber == 101) {
			toast(R.string.system_busy);
			return;
		}
		// In edition 2 and in EDUCATION_1_3, requests are approved without asking.
		if (g_is_edition == 2 || g_is_edition == EDUCATION_1_3) {
			m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, userID, screenNumber);
			return;
		}
		// The question names the requester when it is another user.
		String who = userID == m_commTask.getMyUserID() ? getString(R.string.accept_presenter)
				: getString(R.string.accept_presenter) + " (" + m_commTask.getNameByID(userID) + ")";
		askToAccept(who, new Runnable() {
			public void run() {
				m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, userID, screenNumber);
			}
		}, new Runnable() {
			public void run() {
				m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_DENIED, 0);
			}
		});
	}

	private NovoDialog pendingAnswer;

	private void askToAccept(String question, final Runnable yes, final Runnable no) {
		// One answer dialog at a time: a new question closes the one still open. The denied,
		// approved and cancelled messages close it through pendingAnswer.
		if (pendingAnswer != null) {
			pendingAnswer.dismiss();
		}
		final NovoDialog dialog = new NovoDialog(this);
		pendingAnswer = dialog;
		dialog.setDialog(getString(R.string.request_confirm), question, getString(R.string.yes), getString(R.string.no));
		dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (v.getId() == R.id.dialog_yes) {
					yes.run();
				} else {
					no.run();
				}
			}
		});
		dialog.show();
	}

	private void receiveUrl(final String url, int userID) {
		if (url == null || url.length() == 0) {
			return;
		}
		// In EDUCATION_1_3 the sender's name comes from the group list, not from CommTask's list.
		String user = g_is_edition != EDUCATION_1_3 ? m_commTask.getNameByID(userID) : NovoConstant.getUserNameById(userID);
		// The URL is stored before the user answers, so it stays in the list even when Cancel is
		// chosen.
		urlDb.insert(url, user);
		updateUrlList();
		final NovoDialog dialog = new NovoDialog(this);
		dialog.setDialog(getString(R.string.receive_url_from, user), url, getString(R.string.ok), getString(R.string.cancel));
		dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (v.getId() == R.id.dialog_yes) {
					openUrl(url);
				}
			}
		});
		dialog.show();
	}

	private void openUrl(String url) {
		isGotoAnothterActivity = true;
		Intent intent = new Intent(this, InternetActivity.class);
		intent.putExtra("input_url", url);
		startActivity(intent);
	}

	private void receiveVoting(Message msg) {
		Fragment voting = getFragmentManager().findFragmentByTag("FragmentVoting");
		// The stop is handled only on a phone showing the voting screen; the code below still runs
		// afterwards.
		if (msg.arg1 == 2 && voting != null) {
			// The teacher stopped the question: the student waits for the next one.
			FragmentVoting.questionData = null;
			FragmentVoting.isVotingStarted = false;
			((FragmentVoting) voting).setMode(4);
		}
		// Only arg1 0 or 3 with data goes on to show a question.
		if ((msg.arg1 != 0 && msg.arg1 != 3) || msg.obj == null) {
			return;
		}
		byte[] data = (byte[]) msg.obj;
		// The question bytes are kept in VotingActivity's static field before the tablet opens
		// VotingActivity; the phone also passes them to the new fragment.
		VotingActivity.questionData = data;
		if (bTablet) {
			isGotoAnothterActivity = true;
			startActivity(new Intent(this, VotingActivity.class));
		} else {
			FragmentVoting.isVotingStarted = true;
			// A new question takes the place of the last one, so Back does not go through old questions.
			getFragmentManager().popBackStack("FragmentVoting", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			addFragment(FragmentVoting.newInstance(data), "FragmentVoting");
		}
	}

	/** Someone asks for this screen (arg1 2), or the screen asked for arrives (arg1 1). */
	private void preview(Message msg) {
		// The socket is closed and the preview flag cleared even when the data is missing or does
		// not decode.
		if (msg.arg1 == 1) {
			byte[] data = (byte[]) msg.obj;
			if (data != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null) {
					receiveScreenshot(bitmap, msg.arg2);
				}
			}
			m_commTask.set_bPreviewing(false);
			m_commTask.closeTcpDataSocket();
		} else if (msg.arg1 == 2) {
			// The screen is captured on the UI thread; only the connection and the send run on the
			// worker.
			final byte[] image = NovoConstant.convertBitmapToByteArray(
					NovoConstant.loadBitmapFromView(getWindow().getDecorView()));
			new Thread() {
				public void run() {
					m_commTask.createDataConnection();
					m_commTask.requestPreviewDataOnDataPort(Common.CMD.PREVIEW_DATA, m_commTask.getMyUserID(), 1, image);
				}
			}.start();
		}
	}

	/** A screen asked for goes to the selected row of the Users list and to the title bar user list. */
	private void receiveScreenshot(Bitmap bitmap, int userID) {
		if (userAdapter != null) {
			// The user adapter puts the image on its selected row, not on the row of userID; the
			// title bar list uses userID.
			userAdapter.setPreviewImage(bitmap, userAdapter.getSelectedPosition());
			userAdapter.notifyDataSetChanged();
		}
		if (getTitlebarUserList() != null) {
			getTitlebarUserList().setPreviewImage(bitmap, userID);
		}
	}

	private void fileSharing(Message msg) {
		// Each file-sharing message first cancels CommTask's pending server-status check.
		m_commTask.removeCheckServerStatus();
		switch (msg.arg1) {
			case Common.FS_CMD.UPLOAD: {
				UploadData ud = (UploadData) msg.obj;
				if (ud == null || ud.data == null || ud.data.length == 0) {
					break;
				}
				// The payload is one length byte, the name, then the file. The length is read
				// unsigned (0 to 255): with data[0] = 8, the name is bytes 1 to 8 and the file
				// starts at byte 9.
				int nameLength = ud.data[0] & 0xff;
				// getName keeps only the last part of the name that was sent.
				String fileName = new java.io.File(new String(ud.data, 1, nameLength)).getName();
				String from = g_is_edition != EDUCATION_1_3 ? m_commTask.getNameByID(ud.userID)
						: NovoConstant.getUserNameById(ud.userID);
				// A sender without a name is filed under the fixed fallback name.
				if (from == null || from.length() == 0) {
					from = "Novo";
				}
				// Slashes in the sender's name are replaced so the whole thing stays a single file
				// name. A file with the same name is overwritten.
				java.io.File file = new java.io.File(group_share_folder, from.replace('/', '_') + "_" + fileName);
				try {
					OutputStream out = new FileOutputStream(file);
					// Writes everything after the name: a 100-byte payload with a name length of 8
					// writes 91 bytes starting at offset 9.
					out.write(ud.data, 1 + nameLength, ud.data.length - 1 - nameLength);
					out.close();
				} catch (IOException e) {
					Log.e(TAG, "[fileSharing] " + e);
					break;
				}
				// After a failed write the socket is left as it is, because the break comes before
				// these lines.
				m_commTask.stopReadThread();
				m_commTask.closeTcpDataSocket();
				received_file_path = file.getAbsolutePath();
				// Received images and videos are also registered with the gallery.
				if (NovoConstant.isImage(received_file_path) || NovoConstant.isVideo(received_file_path)) {
					NovoConstant.galleryAddPic(this, received_file_path);
				}
				Toast.makeText(this, getString(R.string.receive_file, file.getName(), from), Toast.LENGTH_LONG).show();
				break;
			}
			case Common.FS_CMD.BUSY:
				uploading_progress_dialog.dismiss();
				toast(R.string.system_busy);
				break;
			case Common.FS_CMD.AVAILABLE:
				// AVAILABLE means the box takes the upload. The counters reset and the bytes
				// doShareFile prepared go out on a worker thread.
				finish_user_count = 0;
				temp_total_count = 0;
				if (sharing_data != null) {
					uploading_progress_dialog.show();
					// Copies are taken now, so the worker sends what was prepared even if the
					// fields change before it runs.
					final byte[] data = sharing_data;
					final String name = sharing_file_name;
					new Thread() {
						public void run() {
							m_commTask.uploadSharingDataOnDataPort(Common.CMD.FILE_SHARING_DATA,
									m_commTask.getMyUserID(), 0, data, name);
						}
					}.start();
				}
				break;
			case Common.FS_CMD.PROGRESS:
				finish_user_count = msg.arg2;
				// Once as many users have finished as CommTask is sending to, the upload is marked
				// done.
				if (finish_user_count >= m_commTask.get_total_sending_user_count()) {
					m_commTask.notifyUploadDone();
				}
				break;
			default:
				break;
		}
	}

	private void toast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	// ================================================================ connecting

	public boolean checkIfIsHost() {
		return NovoConstant.checkIfIsHost();
	}

	/** Fills scanIpList and listOfIpRoom from the last scan, the boxes used before and the lookup server. */
	public void getListOfIPAddress() {
		// Both lists are rebuilt from scratch on every call.
		scanIpList.clear();
		listOfIpRoom.clear();
		// Null addresses from the scan are skipped and take no room entry.
		for (int i = 0; i < m_commTask.get_scaned_ip_address_num(); i++) {
			String ip = m_commTask.get_rva_ip_address(i);
			if (ip == null) {
				continue;
			}
			scanIpList.add(ip);
			IpRoom ir = new IpRoom();
			ir.ip = ip;
			ir.room = m_commTask.get_rva_room_name(i);
			ir.isScanIp = true;
			listOfIpRoom.add(ir);
		}
		for (String ip : connectedIpInDB) {
			boolean scanned = false;
			for (String s : scanIpList) {
				// Scanned entries may carry more than the address, so only the address part is
				// compared. A remembered box that the scan already found is not added twice.
				scanned |= NovoConstant.getIpOnly(s).equals(ip);
			}
			if (!scanned) {
				IpRoom ir = new IpRoom();
				ir.ip = ip;
				ir.room = "";
				listOfIpRoom.add(ir);
			}
		}
		// Lookup entries are added as they are, even when they repeat a scanned or remembered
		// address.
		if (m_lookup_ip_list != null) {
			listOfIpRoom.addAll(m_lookup_ip_list);
		}
	}

	/** Moves the typed address right when the Wi-Fi icon shows in front of it. */
	public void alignIpLeft(int dp) {
		if (input_ip != null) {
			// Only the left padding changes; the other three are kept.
			input_ip.setPadding((int) NovoConstant.dpToPixel(dp), input_ip.getPaddingTop(),
					input_ip.getPaddingRight(), input_ip.getPaddingBottom());
		}
	}

	public void setScreenAlwaysOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void showPhoneSessionInfo() {
		StringBuilder info = new StringBuilder();
		info.append(m_commTask.getRvaRoomName()).append('\n');
		info.append("IP: ").append(m_commTask.getServerIp()).append('\n');
		info.append("PIN: ").append(m_commTask.getPinStatus() ? "" + m_commTask.getPinValue() : "----");
		// The meeting ID line shows only when the box gave one.
		if (m_commTask.getMeetingID().length() > 0) {
			info.append('\n').append("ID: ").append(m_commTask.getMeetingID());
		}
		infoDialog(getString(R.string.session_info), info.toString()).show();
	}

	// ================================================================ users and groups

	public boolean isUserInProjection(String name) {
		// The first record whose name matches decides; no match means the user is not presenting.
		for (ClientRecord r : m_commTask.getClientRecord()) {
			if (NovoConstant.compareName(r.device_name, name)) {
				return NovoConstant.isPresenterState(r.device_state);
			}
		}
		return false;
	}

	/** Whether a file goes to (type 1) or comes from (type 2) the box now. */
	public boolean checkIfFileTransfering(int type) {
		// Type 2 checks only downloads; any other type also checks both kinds of upload.
		boolean busy = type == 2 ? m_commTask.get_bDownloading()
				: m_commTask.get_bUploading() || m_commTask.get_bUploadingToRva() || m_commTask.get_bDownloading();
		if (busy) {
			toast(R.string.system_busy);
		}
		return busy;
	}

	public void showWaitingResponseDialog(final int deviceId, boolean isSetPresenter) {
		final NovoDialog dialog = new NovoDialog(this);
		pendingAnswer = dialog;
		// Without a presenter request, the button gets an empty text.
		dialog.setDialog(getString(R.string.request_confirm), getString(R.string.Waiting_for_response),
				isSetPresenter ? getString(R.string.cancel) : "");
		dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// Any click sends screen 100 for this device, the value viewerRequest treats as a
				// request taken back.
				m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, deviceId, 100);
			}
		});
		dialog.show();
	}

	/** Asks whether to take a presenter off its screen (screen 1 of a split, 0 the full screen). */
	public void showStopPresentationDialog(int screen, final int deviceId) {
		confirmDialog(getString(R.string.request_confirm), getString(R.string.stop_presentation_of,
				m_commTask.getNameByID(deviceId)), new Runnable() {
			public void run() {
				m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, deviceId);
			}
		}).show();
	}

	/** Makes the moderator the first member of a new group list. */
	public void setHostRecord() {
		// Without a host record the group list is left untouched.
		ClientRecord host = m_commTask.getHostRecord();
		if (host == null) {
			return;
		}
		if (group_record == null) {
			group_record = new ArrayList<ClientRecord>();
		}
		// Removing and then inserting at 0 keeps one host entry, first, when the same record (by
		// equals) was already in the list.
		group_record.remove(host);
		host.isTeacher = true;
		group_record.add(0, host);
	}

	/** The group files in xml_folder. */
	public void loadXmlFileToList() {
		java.io.File folder = new java.io.File(xml_folder);
		// A first run creates the folder and the README; a folder that already exists gets
		// neither.
		if (!folder.exists()) {
			folder.mkdirs();
			try {
				OutputStream out = new FileOutputStream(read_me);
				out.write("Please put grouping files in this folder.".getBytes());
				out.close();
			} catch (IOException e) {
				Log.e(TAG, "[loadXmlFileToList] " + e);
			}
		}
		xml_lis.clear();
		java.io.File[] files = folder.listFiles();
		if (files != null) {
			for (java.io.File f : files) {
				// Only names ending in .xml, in any case, are listed, with their full paths.
				if (f.getName().toLowerCase(Locale.US).endsWith(".xml")) {
					xml_lis.add(f.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * A group list (XML) from the moderator or from a file: the teacher first, then the students.
	 * False when this device is not the teacher it names, or the list is broken.
	 */
	public boolean createUserList(String xml) {
		// A null document gives false without any message.
		if (xml == null) {
			return false;
		}
		XmlParser parser = new XmlParser();
		try {
			// Parsing errors of any kind are only logged and give false.
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), parser);
		} catch (Exception e) {
			Log.e(TAG, "[createUserList] " + e);
			return false;
		}
		ClientRecord teacher = new ClientRecord();
		teacher.device_name = parser.getTeacherDevice() != null ? parser.getTeacherDevice() : "";
		teacher.user_name = parser.getTeacherName() != null ? parser.getTeacherName() : "";
		teacher.isTeacher = true;
		// A teacher with no device name is matched by user name instead.
		if (teacher.device_name.trim().isEmpty()) {
			teacher.device_name = teacher.user_name;
		}
		boolean host = NovoConstant.checkIfIsHost();
		// A host accepts only a list that names itself as teacher, by device or user name.
		// Otherwise the handler shows the not-teacher toast.
		if (host && !NovoConstant.compareName(teacher.device_name, m_commTask.get_device_name())
				&& !NovoConstant.compareName(teacher.user_name, m_commTask.get_device_name())) {
			Message.obtain(m_msgHandler, Common.NOT_TEACHER_DEVICE).sendToTarget();
			return false;
		}
		// Duplicate names make the whole list invalid; the toast comes through the handler.
		if (parser.isTeacherSameAsStudent() || parser.isStudentDuplicateName()) {
			Message.obtain(m_msgHandler, Common.DOUPLICATE_NAME_IN_GROUP).sendToTarget();
			return false;
		}
		// The new list replaces any old group: the teacher first, then the students in file order.
		group_record = new ArrayList<ClientRecord>();
		group_record.add(teacher);
		for (int i = 0; i < parser.getStudentList().size(); i++) {
			ClientRecord student = new ClientRecord();
			student.device_name = parser.getStudentList().get(i).m_dev;
			student.user_name = parser.getStudentList().get(i).m_name;
			group_record.add(student);
		}
		// The host sets the group up, while a student matches it to the users online and sets its
		// own user name.
		if (host) {
			NovoConstant.initGroupRecord();
		} else {
			NovoConstant.updateGroupRecord();
			NovoConstant.setStudentUsername();
		}
		// The class title becomes the group name shown in the title bar list and on the user
		// screen.
		group_name_value = parser.getClassTitle();
		TitlebarUserListLayout.setGroupName(group_name_value);
		if (sTitlebarUserList != null) {
			sTitlebarUserList.setClientList(group_record);
		}
		FragmentUser fu = userScreen();
		if (fu != null) {
			fu.updateGroupName(group_name_value);
		}
		return true;
	}

	public void showCopyGroupDialog() {
		infoDialog(getString(R.string.copy_group_file, xml_folder)).show();
	}

	/** Asks whether to end the group session, and ends it on the box. */
	public void showDeleteGroupDialog() {
		confirmDialog(getString(R.string.request_confirm), getString(R.string.remove_group), new Runnable() {
			public void run() {
				FragmentUser fu = userScreen();
				// The actual removal is left to the user screen; without it, Yes does nothing.
				if (fu != null) {
					fu.removeGroup();
				}
			}
		}).show();
	}

	// ================================================================ presenting

	/** Sends what this screen shows now to the box, when this device is on one of its screens. */
	public boolean refreshProjection() {
		// Nothing is sent unless connected, allowed to send, and the data connection is up. False
		// tells the caller that nothing went out.
		if (!isConnected || !canSendImageData || !m_commTask.m_dataThread.isDataConnected()) {
			return false;
		}
		// A tablet sends only the right frame and a phone the main frame. A view not laid out yet
		// (width 0) falls back to the whole window.
		View content = findViewById(bTablet ? R.id.right_frame : R.id.main_frame);
		if (content == null || content.getWidth() == 0) {
			content = getWindow().getDecorView();
		}
		Bitmap bitmap = NovoConstant.loadBitmapFromView(content);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality_ratio, stream);
		byte[] bytes = stream.toByteArray();
		// Identical JPEG bytes mean the screen has not changed, so the frame is not sent again.
		if (lastSentImage != null && java.util.Arrays.equals(bytes, lastSentImage)) {
			return false;
		}
		// A busy data thread gets a retry in 500 ms. lastSentImage is left as it was, so the retry
		// is not taken for a duplicate.
		if (!m_commTask.m_dataThread.isReadyToSend()) {
			delayToSyncRVA(500);
			return false;
		}
		// The bytes are kept before handing them over, so the next call can compare against them.
		lastSentImage = bytes;
		m_commTask.m_dataThread.setFileForDisplay(bytes);
		return true;
	}

	/** The phone's opened photo, page or document as it shows now, to the box. */
	public void refreshProjectionPhone() {
		refreshProjection();
	}

	public void delayToSyncRVA(int ms) {
		// Removing first keeps a single pending send: with a 300 ms delay, three calls 100 ms
		// apart send once, 300 ms after the last call.
		syncHandler.removeCallbacks(syncRunnable);
		syncHandler.postDelayed(syncRunnable, ms);
	}

	public void removeSyncRva() {
		syncHandler.removeCallbacks(syncRunnable);
	}

	private void refreshProjectionLater() {
		// 300 ms gives the redrawn views time to settle before the frame is captured.
		delayToSyncRVA(300);
	}

	/** Shows the pause/resume button while this device is presenting. */
	public void checkPlayPauseMenu() {
		if (phone_play_pause == null) {
			return;
		}
		// The button shows only while connected and presenting, and it appears selected while
		// paused.
		boolean presenting = isConnected && NovoConstant.isPresenter();
		phone_play_pause.setVisibility(presenting ? View.VISIBLE : View.GONE);
		phone_play_pause.setSelected(play_pause_state == Common.CMD.CM_VIEWER_PAUSE);
	}

	public int getMirrorQuality() {
		// Until one is chosen: good from Android 7 (API 24), as the other screens read it.
		return settings.getInt("mirror_quality", Build.VERSION.SDK_INT >= 24 ? 2 : 1);
	}

	public void setMirrorQuality(int quality) {
		// commit writes the value synchronously, so getMirrorQuality reads the new value at once.
		settings.edit().putInt("mirror_quality", quality).commit();
	}

	// ================================================================ phone title and tabs

	public void showPhoneTitle() {
		if (select_mode_title_layout != null) {
			select_mode_title_layout.setVisibility(View.GONE);
		}
	}

	public void showSelectModeTitle() {
		if (select_mode_title_layout != null) {
			select_mode_title_layout.setVisibility(View.VISIBLE);
			// Entering select mode always starts the count at zero.
			updateSelectedCount(0);
		}
	}

	public void updateSelectedCount(int count) {
		TextView text = (TextView) findViewById(R.id.select_mode_count);
		if (text != null) {
			text.setText(getString(R.string.selected_count, count));
		}
	}

	/** Selecting files is offered only in a folder of the device (not a cloud list). */
	public void checkMenuSelectVisible(String path) {
		if (FragmentTitle.menu_select != null) {
			// Only a path that is a directory on the device shows the select item; the mask is
			// always hidden.
			FragmentTitle.menu_select.setVisibility(path != null && new java.io.File(path).isDirectory() ? View.VISIBLE : View.GONE);
			FragmentTitle.menu_select_mask.setVisibility(View.GONE);
		}
	}

	public void hideBottomLayout() {
		if (phone_bottom_layout != null) {
			phone_bottom_layout.setVisibility(View.GONE);
		}
	}

	public void showBottomLayout() {
		if (phone_bottom_layout != null) {
			phone_bottom_layout.setVisibility(View.VISIBLE);
		}
	}

	/** Back from the web page: the tab bar comes back unless the URL list is on top. */
	public void checkFragmentUrlVisible() {
		// Shows the tab bar whenever the web page is not the top screen.
		if (!"FragmentInternet".equals(getTopFragment())) {
			showBottomLayout();
		}
	}

	public void setCanLeaveApp(boolean b) {
		canLeaveApp = b;
	}

	public boolean getIsNeverRemind() {
		// Stays false until saveCheckedUpgrade stores the choice.
		return settings.getBoolean("isNeverRemind", false);
	}

	public void saveCheckedUpgrade(boolean neverRemind) {
		settings.edit().putBoolean("isNeverRemind", neverRemind).commit();
	}

	public void openSoftwareCompatibilityWebPage(String url) {
		openUrl(url);
	}

	// ================================================================ tablet lists

	public void hidePopupWindow() {
		if (selectAllWindow != null) {
			selectAllWindow.dismiss();
		}
		if (deselectAllWindow != null) {
			deselectAllWindow.dismiss();
		}
	}

	public void setSelectItemWidth(int width) {
		if (selectAllWindow != null) {
			selectAllWindow.setWidth(width);
			deselectAllWindow.setWidth(width);
		}
	}

	/** A long press on a file: share it with the others, or delete it. */
	public void longClickListItem(final String path, View view) {
		final NovoDialog dialog = new NovoDialog(this);
		// In this dialog, the Yes button shares and the No button deletes.
		dialog.setDialog(new java.io.File(path).getName(), "", getString(R.string.share_file), getString(R.string.delete));
		dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (v.getId() == R.id.dialog_yes) {
					sharing_file = new java.io.File(path);
					doShareFile();
				} else if (new java.io.File(path).delete()) {
					Fragment f = selectingScreen();
					if (f instanceof Fragment2) {
						((Fragment2) f).refreshFolder(false);
					} else if (f instanceof Fragment1) {
						((Fragment1) f).refreshFolder(true);
					} else if (f instanceof FragmentPhoto) {
						((FragmentPhoto) f).showGallery(((FragmentPhoto) f).getCurrentPath());
					}
				}
			}
		});
		dialog.show();
	}

	/** All pictures and videos of the device, newest first. */
	public ArrayList<String> getPathOfAllImageAndVideo(Activity activity) {
		ArrayList<String> list = new ArrayList<String>();
		// Images are listed first, then videos, each newest first by date added; the two are not
		// merged into one order.
		Uri[] uris = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI};
		for (Uri uri : uris) {
			Cursor cursor = null;
			try {
				cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null,
						MediaStore.MediaColumns.DATE_ADDED + " DESC");
				while (cursor != null && cursor.moveToNext()) {
					String path = cursor.getString(0);
					// Rows whose file no longer exists are skipped.
					if (path != null && new java.io.File(path).exists()) {
						list.add(path);
					}
				}
			} catch (RuntimeException e) {
				Log.e(TAG, "[getPathOfAllImageAndVideo] " + e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return list;
	}

	// ================================================================ files

	/** Opens a file of the device in the screen for its kind. */
	public void openLocalFile(String path) {
		if (bTablet) {
			hidePopupWindow();
		}
		// fileExt gives the extension with its dot, as the comparisons and substring(1) below
		// expect.
		String ext = NovoConstant.fileExt(path);
		if (NovoConstant.isVideo(path) || NovoConstant.isAudio(path)) {
			isGotoAnothterActivity = true;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new java.io.File(path)), "video/*");
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				toast(R.string.unsupported_file_type);
			}
			return;
		}
		Intent intent;
		if (NovoConstant.isImage(path)) {
			intent = new Intent(this, SinglePhotoActivity.class);
		} else if (".pdf".equals(ext)) {
			intent = new Intent(this, PDFReaderActivity.class);
		} else if (".doc".equals(ext) || ".docx".equals(ext)) {
			intent = new Intent(this, com.lanrobex.sdk.demo.WordActivity.class);
		} else if (".ppt".equals(ext) || ".pptx".equals(ext)) {
			intent = new Intent(this, com.lanrobex.sdk.demo.PowerpointActivity.class);
		} else if (".xls".equals(ext) || ".xlsx".equals(ext)) {
			intent = new Intent(this, com.lanrobex.sdk.demo.ExcelActivity.class);
		} else {
			// Other types use the system MIME map; an unknown extension stops with a toast.
			String mime = ext != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1)) : null;
			if (mime == null) {
				toast(R.string.unsupported_file_type);
				return;
			}
			intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new java.io.File(path)), mime);
		}
		intent.putExtra("file_path", path);
		// The built-in viewers get no type, so they also get the file URI as data alongside the
		// path extra.
		if (intent.getType() == null) {
			intent.setData(Uri.fromFile(new java.io.File(path)));
		}
		isGotoAnothterActivity = true;
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			toast(R.string.unsupported_file_type);
		}
	}

	public void playVideo(String path) {
		playLocalVideoToRVA(path);
	}

	/** Plays a video of the device on the box. */
	public void playLocalVideoToRVA(String path) {
		isGotoAnothterActivity = true;
		Intent intent = new Intent(this, VideoActivity.class);
		intent.putExtra("curVideoFilePath", path);
		startActivity(intent);
	}

	public void playVideoOnCloud(String url, String name) {
		isGotoAnothterActivity = true;
		Intent intent = new Intent(this, VideoActivity.class);
		intent.putExtra("url_path", url);
		intent.putExtra("file_name", name);
		startActivity(intent);
	}

	public void playWebVideo(String url, String name) {
		// The time is kept when a web video starts; it then plays through the same path as a cloud
		// video.
		m_finish_video_time = System.currentTimeMillis();
		playVideoOnCloud(url, name);
	}

	public void showVideoControlPanel(String name, int source, String videoId, String url) {
		isGotoAnothterActivity = true;
		Intent intent = new Intent(this, VideoActivity.class);
		intent.putExtra("youtube_song_name", name);
		intent.putExtra("video_id", videoId);
		intent.putExtra("type", source);
		// The URL is added only when given, so YouTube sources go by id alone.
		if (url != null) {
			intent.putExtra("url_path", url);
		}
		startActivity(intent);
	}

	public void showPlayOrNeverMindDialog(final String path) {
		confirmDialog(getString(R.string.information), getString(R.string.play_locally_question), new Runnable() {
			public void run() {
				openLocalFile(path);
			}
		}).show();
	}

	public boolean canOpenYoutubeBrowser() {
		// The YouTube browser opens only while connected and presenting.
		return isConnected && NovoConstant.isPresenter();
	}

	/** Shares sharing_file with the other users through the box. */
	public void doShareFile() {
		// A missing file, a folder or no session stops here without any message.
		if (!isConnected || sharing_file == null || !sharing_file.isFile()) {
			return;
		}
		// Boxes of version 2.0 or later take up to 10 MB and older ones 3 MB: 3 * 1024 * 1024 =
		// 3145728 bytes.
		long limit = (CommTask.double_rva_version >= 2.0 ? 10 : 3) * 1024 * 1024;
		if (sharing_file.length() > limit) {
			toast(R.string.file_too_large);
			return;
		}
		// Any transfer already running stops the share with the busy toast.
		if (checkIfFileTransfering(1)) {
			return;
		}
		// The file is read whole into memory. The box answers FILE_SHARING_DATA with AVAILABLE,
		// and fileSharing then uploads these bytes.
		sharing_data = NovoConstant.fileToByteArray(sharing_file);
		sharing_file_name = sharing_file.getName();
		m_commTask.createDataConnection();
		m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, m_commTask.getMyUserID(), 2);
	}

	public void sendEmail(java.io.File file) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The generic type lets any sending app take the file, not only mail apps.
		intent.setType("application/octet-stream");
		intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		try {
			startActivity(Intent.createChooser(intent, getString(R.string.email)));
		} catch (ActivityNotFoundException e) {
			toast(R.string.unsupported_file_type);
		}
	}

	// ================================================================ web addresses

	public void updateUrlList() {
		// The adapter is rebuilt even when the tablet list is absent, so the phone screens can
		// reuse url_adapter.
		url_record = urlDb.queryAll();
		url_adapter = new UrlAdapter(this, url_record);
		if (my_url_list != null) {
			my_url_list.setAdapter(url_adapter);
		}
	}

	public void deleteUrl(int id) {
		urlDb.delete(id);
		updateUrlList();
	}

	/** Asks before sharing a URL: the box hands it on to the others in the session. */
	public void showConfirmUrl(final String url) {
		// In a moderated session a participant's URL goes to the moderator; otherwise it goes to
		// everyone.
		String to = m_commTask.withModerator && !NovoConstant.checkIfIsHost()
				? m_commTask.getNameByID(m_commTask.getHostUser()) : getString(R.string.all_participants);
		confirmDialog(getString(R.string.information), getString(R.string.sure_to_send_url, url, to), new Runnable() {
			public void run() {
				// getBytes uses the platform's default charset.
				m_commTask.sendShareUrl(url.getBytes());
				Toast.makeText(NovoPresenterActivity.this, getString(R.string.is_sent, url), Toast.LENGTH_SHORT).show();
			}
		}).show();
	}

	public void showUrlEmptyDialog() {
		infoDialog(getString(R.string.url_empty)).show();
	}

	public void showUrlTooLongDialog() {
		infoDialog(getString(R.string.url_too_long)).show();
	}

	// ================================================================ receivers

	/** Listens for the screen going off and for Wi-Fi changes again. */
	public void registerReceivers() {
		// The receivers are created once and registered on every call; onResume calls this on
		// tablets.
		if (screenReceiver == null) {
			screenReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Turning the screen off while sending asks the box to pause.
					if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && isConnected && canSendImageData) {
						m_commTask.sendCmdToConnectionMgr(Common.CMD.CM_VIEWER_PAUSE);
					}
				}
			};
		}
		if (wifiReceiver == null) {
			wifiReceiver = new com.obnebex.novopresenter.utils.WifiReceiver();
		}
		registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
	}

	public void unregisterStopNovoPresenterReceiver() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// is logged. When the first one throws, the second is not unregistered.
		try {
			if (screenReceiver != null) {
				unregisterReceiver(screenReceiver);
			}
			if (wifiReceiver != null) {
				unregisterReceiver(wifiReceiver);
			}
		} catch (IllegalArgumentException e) {
			Log.i(TAG, "[unregisterStopNovoPresenterReceiver] " + e);
		}
	}

	// ================================================================ clouds

	private static final String ONEDRIVE_ROOT = "root";
	/**
	 * Posts cloud and scanner results from worker threads to the main looper. InactivityTimer also
	 * uses it for its delayed close.
	 */
	private final Handler cloudHandler = new Handler(Looper.getMainLooper());
	private Dialog downloading_dialog;

	/** No network, no cloud. */
	public boolean checkDropboxInternet() {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		// The error text is set even when the network is up; callers read it only after a false
		// answer.
		dropbox_connect_error = getString(R.string.no_internet);
		return info != null && info.isConnected();
	}

	public void showDownloadingFileDialog() {
		downloading_dialog.show();
	}

	private void cloudFailed(final Exception e) {
		Log.e(TAG, "[cloud] " + e);
		cloudHandler.post(new Runnable() {
			public void run() {
				downloading_dialog.dismiss();
				// String.valueOf shows the text null for an exception that has no message.
				Toast.makeText(NovoPresenterActivity.this, getString(R.string.cloud_error, String.valueOf(e.getMessage())),
						Toast.LENGTH_LONG).show();
			}
		});
	}

	/** Opens a file that was fetched from a cloud into the cloud folder. */
	public void openDropboxOrGoogleDriveOrOneDrivefile(String path) {
		// Closes the download dialog and re-allows leaving the app before the file opens.
		downloading_dialog.dismiss();
		canLeaveApp = true;
		openLocalFile(path);
	}

	private void downloaded(final java.io.File file) {
		cloudHandler.post(new Runnable() {
			public void run() {
				// A cancelled download has closed the dialog, so its file is kept but not opened.
				if (downloading_dialog.isShowing()) {
					openDropboxOrGoogleDriveOrOneDrivefile(file.getAbsolutePath());
				}
			}
		});
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[16384];
		int n;
		// Copies until a read returns 0 or less. The streams are closed only after a full copy; on
		// an exception they are left open.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		out.close();
	}

	private void setProgress(final long done, final long size) {
		if (progressNumber != null && size > 0) {
			cloudHandler.post(new Runnable() {
				public void run() {
					// Shows percent of the known size: 5 MB done of 20 MB shows 25%. done * 100 is
					// computed as a long, so large files do not overflow.
					progressNumber.setText((int) (done * 100 / size) + "%");
				}
			});
		}
	}

	// ---------------------------------------------------------------- Dropbox

	public void authDropbox() {
		// CloudSignIn gives a token or null, and null leaves Dropbox unlinked.
		dropboxAccessToken = CloudSignIn.signIn(this, CloudSignIn.DROPBOX);
		if (dropboxAccessToken == null) {
			return;
		}
		// Every call makes a new client from the token; the previous client is dropped.
		sDbxClient = new DbxClientV2(DbxRequestConfig.newBuilder("NovoPresenter").build(), dropboxAccessToken);
		bOpenDropboxBrowser = true;
		loadData("");
	}

	/** Lists a Dropbox folder into currentListObjects and dropbox_list. */
	public void loadData(final String path) {
		// Without a client the sign-in runs first, and it lists the top folder itself.
		if (sDbxClient == null) {
			authDropbox();
			return;
		}
		new Thread() {
			public void run() {
				try {
					final ArrayList<DropboxObject> list = new ArrayList<DropboxObject>();
					ListFolderResult result = sDbxClient.files().listFolder(path);
					// Dropbox pages its listing: listFolderContinue with the cursor fetches the
					// next page until getHasMore is false.
					while (true) {
						for (Metadata m : result.getEntries()) {
							DropboxObject o = new DropboxObject();
							o.path = m.getPathDisplay();
							o.title = m.getName();
							o.bFolder = m instanceof FolderMetadata;
							// Only files carry a size and date; folders leave them unset.
							if (m instanceof FileMetadata) {
								o.data = (FileMetadata) m;
								o.size = o.data.getSize();
								o.createddate = o.data.getServerModified();
							}
							list.add(o);
						}
						if (!result.getHasMore()) {
							break;
						}
						result = sDbxClient.files().listFolderContinue(result.getCursor());
					}
					// The lists and views change only on the main thread, and only after the whole
					// listing has arrived.
					cloudHandler.post(new Runnable() {
						public void run() {
							current_dropbox_path = path;
							currentListObjects.clear();
							currentListObjects.addAll(list);
							dropboxAdapter = new DropboxAdapter(NovoPresenterActivity.this, currentListObjects);
							if (dropbox_list != null) {
								dropbox_list.setAdapter(dropboxAdapter);
								dropbox_list.setVisibility(View.VISIBLE);
							}
							if (dropbox_back != null) {
								// The back button shows for any path longer than the top folder's.
								dropbox_back.setVisibility(path.length() > 0 ? View.VISIBLE : View.GONE);
							}
							FragmentDocument document = (FragmentDocument) getFragmentManager().findFragmentByTag("FragmentDocument");
							if (!bTablet && document != null) {
								// The phone's document screen gets the last part of the path as
								// its title.
								document.updateDropboxList(path.substring(path.lastIndexOf('/') + 1));
							}
						}
					});
				} catch (Exception e) {
					cloudFailed(e);
				}
			}
		}.start();
	}

	public void refreshDropboxContent() {
		loadData(current_dropbox_path != null ? current_dropbox_path : "");
	}

	public void clickDropboxBack() {
		String path = current_dropbox_path != null ? current_dropbox_path : "";
		int slash = path.lastIndexOf('/');
		// The parent is the path up to the last slash: /a/b goes to /a, and /a goes to the top
		// folder.
		loadData(slash > 0 ? path.substring(0, slash) : "");
	}

	public void downloadFileOnDropbox(final String title, final String path, final long size) {
		new Thread() {
			public void run() {
				try {
					// Downloads go into the cloud folder under their title, overwriting a file
					// with the same name.
					java.io.File file = new java.io.File(dropbox_folder, title);
					final long[] done = {0};
					// The stream counts bytes as they are written and reports progress on every
					// write.
					OutputStream out = new FileOutputStream(file) {
						@Override
						public void write(byte[] b, int off, int len) throws IOException {
							super.write(b, off, len);
							done[0] += len;
							setProgress(done[0], size);
						}
					};
					sDbxClient.files().download(path).download(out);
					out.close();
					downloaded(file);
				} catch (Exception e) {
					cloudFailed(e);
				}
			}
		}.start();
	}

	/** Fetches a Dropbox file into the cloud folder and opens it. */
	public void downloadFile(FileMetadata data) {
		showDownloadingFileDialog();
		// The lower-case path is what gets downloaded; the display name names the local file.
		downloadFileOnDropbox(data.getName(), data.getPathLower(), data.getSize());
	}

	public void showConfirmUnlinkDialog() {
		confirm_unlink_dialog.show();
	}

	private void buildUnlinkDialogs() {
		confirm_unlink_dialog = unlinkDialog(new Runnable() {
			public void run() {
				// Unlinking drops the client, the token, the path and the listing before signing
				// out.
				sDbxClient = null;
				dropboxAccessToken = null;
				current_dropbox_path = null;
				currentListObjects.clear();
				CloudSignIn.signOut(NovoPresenterActivity.this, CloudSignIn.DROPBOX);
			}
		});
		// The dialog's own buttons are kept in fields for other screens.
		accept_unlink = confirm_unlink_dialog.findViewById(R.id.dialog_yes);
		cancel_unlink = confirm_unlink_dialog.findViewById(R.id.dialog_no);
	}

	private NovoDialog unlinkDialog(Runnable unlink) {
		return confirmDialog(getString(R.string.request_confirm), getString(R.string.unlink_account), unlink);
	}

	// ---------------------------------------------------------------- Google Drive

	public void authGoogleDrive() {
		String token = CloudSignIn.signIn(this, CloudSignIn.GOOGLE_DRIVE);
		if (token == null) {
			return;
		}
		// The token becomes fixed credentials with no expiry time.
		credential = new HttpCredentialsAdapter(GoogleCredentials.create(new AccessToken(token, null)));
		mService = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
				.setApplicationName("NovoPresenter").build();
		bOpenGoogleDriveAccount = true;
		current_id = drive_root_id;
		getGoogleDriveContent();
	}

	/** Lists the Drive folder current_id into currentDriveObjects and drive_list. */
	public void getGoogleDriveContent() {
		// Without a service the sign-in runs first and lists the root itself.
		if (mService == null) {
			authGoogleDrive();
			return;
		}
		// The folder is fixed before the thread starts, so changes to current_id in the meantime
		// do not mix two listings.
		final String folder = current_id != null ? current_id : drive_root_id;
		new Thread() {
			public void run() {
				try {
					final ArrayList<DriveObject> list = new ArrayList<DriveObject>();
					String page = null;
					do {
						// One page per request. The query lists the folder's children that are not
						// in the trash, and the fields ask only for what DriveObject keeps.
						FileList result = mService.files().list()
								.setQ("'" + folder + "' in parents and trashed = false")
								.setFields("nextPageToken, files(id, name, mimeType, size, createdTime)")
								.setPageToken(page).execute();
						for (com.google.api.services.drive.model.File f : result.getFiles()) {
							DriveObject o = new DriveObject();
							o.id = f.getId();
							o.title = f.getName();
							// Drive marks folders by their MIME type.
							o.bFolder = "application/vnd.google-apps.folder".equals(f.getMimeType());
							o.size = f.getSize();
							o.createddate = f.getCreatedTime();
							list.add(o);
						}
						page = result.getNextPageToken();
					} while (page != null);
					cloudHandler.post(new Runnable() {
						public void run() {
							// current_id moves to the folder only after its listing has arrived.
							current_id = folder;
							currentDriveObjects.clear();
							currentDriveObjects.addAll(list);
							implementDriveList();
						}
					});
				} catch (Exception e) {
					cloudFailed(e);
				}
			}
		}.start();
	}

	public void refreshDriveContent() {
		getGoogleDriveContent();
	}

	/** Shows currentDriveObjects; a folder opens, a file is fetched and opened. */
	public void implementDriveList() {
		driveAdapter = new DriveAdapter(this, currentDriveObjects);
		if (drive_list == null) {
			return;
		}
		drive_list.setAdapter(driveAdapter);
		drive_list.setVisibility(View.VISIBLE);
		drive_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final DriveObject o = currentDriveObjects.get(position);
				if (o.bFolder) {
					drive_folder_title = o.title;
					// parentOf remembers where each opened folder came from, for
					// implementDriveBack.
					parentOf.put(o.id, current_id);
					current_id = o.id;
					getGoogleDriveContent();
					return;
				}
				showDownloadingFileDialog();
				new Thread() {
					public void run() {
						try {
							// Drive downloads share the cloud folder with Dropbox; a file with the
							// same name is overwritten.
							java.io.File file = new java.io.File(dropbox_folder, o.title);
							copy(mService.files().get(o.id).executeMediaAsInputStream(), new FileOutputStream(file));
							downloaded(file);
						} catch (Exception e) {
							cloudFailed(e);
						}
					}
				}.start();
			}
		});
	}

	/**
	 * One map serves both Drive and OneDrive parents, keyed by each service's folder id.
	 */
	private final Map<String, String> parentOf = new java.util.HashMap<String, String>();
	private final Map<String, String> oneDriveTitles = new java.util.HashMap<String, String>();

	/** The phone's back goes to the folder above in Drive. */
	public void implementDriveBack() {
		if (FragmentTitle.phone_back == null) {
			return;
		}
		FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A folder with no recorded parent goes back to the root.
				String parent = parentOf.get(current_id);
				current_id = parent != null ? parent : drive_root_id;
				getGoogleDriveContent();
			}
		});
	}

	public void showConfirmUnlinkDriveDialog() {
		confirm_unlink_drive_dialog.show();
	}

	private void buildUnlinkDriveDialog() {
		confirm_unlink_drive_dialog = unlinkDialog(new Runnable() {
			public void run() {
				credential = null;
				mService = null;
				current_id = null;
				currentDriveObjects.clear();
				CloudSignIn.signOut(NovoPresenterActivity.this, CloudSignIn.GOOGLE_DRIVE);
			}
		});
		accept_unlink_drive = confirm_unlink_drive_dialog.findViewById(R.id.dialog_yes);
		cancel_unlink_drive = confirm_unlink_drive_dialog.findViewById(R.id.dialog_no);
	}

	public List<Permission> retrievePermissions(Drive service, String fileId) {
		try {
			// Gives null when the request fails.
			return service.permissions().list(fileId).execute().getPermissions();
		} catch (IOException e) {
			Log.e(TAG, "[retrievePermissions] " + e);
			return null;
		}
	}

	public static void removePermission(Drive service, String fileId, String permissionId) {
		try {
			// A failed removal is only logged.
			service.permissions().delete(fileId, permissionId).execute();
		} catch (IOException e) {
			Log.e(TAG, "[removePermission] " + e);
		}
	}

	// ---------------------------------------------------------------- OneDrive

	public void authOneDrive() {
		// A null result leaves OneDrive signed out and lists nothing.
		authResult = CloudSignIn.signIn(this, CloudSignIn.ONEDRIVE);
		if (authResult != null) {
			openRootOneDrive();
		}
	}

	public void openRootOneDrive() {
		listOneDrive(ONEDRIVE_ROOT);
	}

	/** Lists a OneDrive folder into oneDriveList through Microsoft Graph. */
	private void listOneDrive(final String folderId) {
		// Without a token the sign-in runs first and opens the root itself.
		if (authResult == null) {
			authOneDrive();
			return;
		}
		new Thread() {
			public void run() {
				try {
					// The root and other items use different Graph paths.
					String path = ONEDRIVE_ROOT.equals(folderId) ? "root" : "items/" + folderId;
					HttpURLConnection conn = (HttpURLConnection) new URL(
							"https://graph.microsoft.com/v1.0/me/drive/" + path + "/children").openConnection();
					// The token goes in a bearer header on every request; the response body is
					// read whole before parsing.
					conn.setRequestProperty("Authorization", "Bearer " + authResult);
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					copy(conn.getInputStream(), body);
					// Only the value array of this single response is read.
					JSONArray items = new JSONObject(body.toString("UTF-8")).getJSONArray("value");
					final ArrayList<OneDriveObject> list = new ArrayList<OneDriveObject>();
					SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						OneDriveObject o = new OneDriveObject();
						o.id = item.getString("id");
						// Each item remembers the folder it was listed in, for the back
						// navigation.
						o.parent_id = folderId;
						o.title = item.getString("name");
						o.size = item.optLong("size");
						o.bFolder = item.has("folder");
						String created = item.optString("createdDateTime", "");
						// Dates keep their first 19 characters, dropping the fraction and zone,
						// and are parsed in the device's time zone. Shorter strings give null.
						o.createddate = created.length() >= 19 ? iso.parse(created.substring(0, 19)) : null;
						list.add(o);
					}
					cloudHandler.post(new Runnable() {
						public void run() {
							folder_id = folderId;
							oneDriveList.clear();
							oneDriveList.addAll(list);
							if (onedrive_list != null) {
								onedrive_list.setAdapter(new OneDriveAdapter(NovoPresenterActivity.this, oneDriveList));
								onedrive_list.setVisibility(View.VISIBLE);
							}
							if (onedrive_back != null) {
								// The back button is hidden only at the root.
								onedrive_back.setVisibility(ONEDRIVE_ROOT.equals(folderId) ? View.GONE : View.VISIBLE);
							}
							FragmentDocument document = (FragmentDocument) getFragmentManager().findFragmentByTag("FragmentDocument");
							if (!bTablet && document != null) {
								// The phone's heading uses the title stored when the folder was
								// opened; the root has none stored.
								document.updateOneDriveList(folderId, ONEDRIVE_ROOT, oneDriveTitles.get(folderId));
							}
						}
					});
				} catch (Exception e) {
					cloudFailed(e);
				}
			}
		}.start();
	}

	/** A OneDrive folder opens, a file is fetched and opened. */
	public void implmentOneDriveListOnItemClick() {
		if (onedrive_list == null) {
			return;
		}
		onedrive_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final OneDriveObject o = oneDriveList.get(position);
				if (o.bFolder) {
					// The child's parent is the folder it was listed in, and its title is kept for
					// the phone's heading.
					parentOf.put(o.id, o.parent_id);
					oneDriveTitles.put(o.id, o.title);
					listOneDrive(o.id);
					return;
				}
				showDownloadingFileDialog();
				new Thread() {
					public void run() {
						try {
							HttpURLConnection conn = (HttpURLConnection) new URL(
									"https://graph.microsoft.com/v1.0/me/drive/items/" + o.id + "/content").openConnection();
							conn.setRequestProperty("Authorization", "Bearer " + authResult);
							java.io.File file = new java.io.File(dropbox_folder, o.title);
							copy(conn.getInputStream(), new FileOutputStream(file));
							downloaded(file);
						} catch (Exception e) {
							cloudFailed(e);
						}
					}
				}.start();
			}
		});
	}

	/** The phone's back in a OneDrive folder goes to the folder above. */
	public void implementPhoneBackOneDrive(final String folderId) {
		if (FragmentTitle.phone_back == null) {
			return;
		}
		FragmentTitle.phone_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (ONEDRIVE_ROOT.equals(folderId)) {
					clickBackInRootOneDriveListPhone();
				} else {
					// A folder with no recorded parent goes back to the root.
					String parent = parentOf.get(folderId);
					listOneDrive(parent != null ? parent : ONEDRIVE_ROOT);
				}
			}
		});
	}

	public void showPhoneBackOneDrive() {
		if (FragmentTitle.phone_back != null) {
			FragmentTitle.phone_back.setVisibility(View.VISIBLE);
		}
		// The back handler is bound to the folder shown now, so it must be set again after each
		// listing.
		implementPhoneBackOneDrive(folder_id != null ? folder_id : ONEDRIVE_ROOT);
	}

	/** Back at the OneDrive root leaves OneDrive for the document list. */
	public void clickBackInRootOneDriveListPhone() {
		if (onedrive_list != null) {
			onedrive_list.setVisibility(View.GONE);
		}
		((FragmentDocument) getFragmentManager().findFragmentByTag("FragmentDocument")).backToRootDocList();
	}

	public void showConfirmUnlinkOneDriveDialog() {
		unlinkDialog(new Runnable() {
			public void run() {
				authResult = null;
				oneDriveList.clear();
				CloudSignIn.signOut(NovoPresenterActivity.this, CloudSignIn.ONEDRIVE);
			}
		}).show();
	}

	// ================================================================ QR codes

	/** Opens the camera on the preview surface and reads QR codes from its frames. */
	public void initCamera(SurfaceHolder holder) {
		if (holder == null) {
			return;
		}
		try {
			// The camera opens once and later calls reuse it; Camera.open gives null when there is
			// no back-facing camera.
			if (mCamera == null) {
				mCamera = Camera.open();
			}
			if (mCamera == null) {
				return;
			}
			mCamera.setPreviewDisplay(holder);
			mCamera.setPreviewCallback(new Camera.PreviewCallback() {
				private volatile boolean decoding;

				public void onPreviewFrame(final byte[] data, Camera camera) {
					// One frame is decoded at a time; frames that arrive meanwhile are dropped.
					if (decoding) {
						return;
					}
					decoding = true;
					// The preview size is read for every frame so the frame's bytes are read at
					// the right size.
					Camera.Size size = camera.getParameters().getPreviewSize();
					final int w = size.width;
					final int h = size.height;
					new Thread() {
						public void run() {
							final String text = decode(data, w, h);
							// The flag clears before the result is posted, so the next frame can
							// start decoding.
							decoding = false;
							if (text != null) {
								cloudHandler.post(new Runnable() {
									public void run() {
										handleDecode(text);
									}
								});
							}
						}
					}.start();
				}
			});
			mCamera.startPreview();
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "[initCamera] " + e);
			// Any failure releases the camera, so a later call starts again with a fresh open.
			closeCamera();
		}
	}

	private String decode(byte[] data, int width, int height) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Only QR codes are looked for unless decodeFormats has been set.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats != null ? decodeFormats : EnumSet.of(BarcodeFormat.QR_CODE));
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		try {
			// The whole frame is read as luminance from the first plane of the preview data, with
			// no crop and no mirroring.
			Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))), hints);
			lastResult = result;
			return result.getText();
		} catch (ReaderException | IllegalArgumentException e) {
			return null;
		}
	}

	/** A code was read: to the screen that opened the scanner. */
	private void handleDecode(String text) {
		// A code that was read restarts the five-minute timer.
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();
		if (statusView != null) {
			statusView.setText(text);
		}
		// A code goes only to the screen that opened the scanner; a missing screen drops it.
		if (scanFrom == CONNECTION_FRAGMENT && FragmentConnection.getInstance() != null) {
			FragmentConnection.getInstance().handleDecodeData(text);
		} else if (scanFrom == URL_FRAGMENT) {
			Fragment f = getFragmentManager().findFragmentByTag("FragmentURL");
			if (f instanceof FragmentURL) {
				((FragmentURL) f).handleDecodeData(text);
			}
		}
	}

	private void closeCamera() {
		ambientLightManager.stop();
		inactivityTimer.cancel();
		if (mCamera != null) {
			// The callback is removed before stopping, so no frame arrives on a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public void closePhoneQrScan() {
		closeCamera();
		isQRScan = false;
	}

	public void closeQRcode() {
		closePhoneQrScan();
	}

	public void resetStatusView() {
		if (resultView != null) {
			resultView.setVisibility(View.GONE);
		}
		if (statusView != null) {
			statusView.setText(R.string.scan_hint);
			statusView.setVisibility(View.VISIBLE);
		}
		if (viewfinderView != null) {
			viewfinderView.setVisibility(View.VISIBLE);
		}
		// Clearing lastResult lets the next code be taken as new.
		lastResult = null;
	}

	/** A web page of the scanner app asking for a scan (zxing.appspot.com or a /scan path). */
	public boolean isZXingURL(String url) {
		// Only the prefix is matched, so any URL that starts with either scan prefix counts.
		return url != null && (url.startsWith("http://zxing.appspot.com/scan") || url.startsWith("zxing://scan"));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first surface created opens the camera; surfaceDestroyed allows the next one.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/** Beeps (and vibrates, if chosen) when a code was read, as the scanner settings say. */
	public class BeepManager {
		private boolean playBeep = true;
		private boolean vibrate;

		public void updatePrefs() {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NovoPresenterActivity.this);
			AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Beeps only when the setting is on and the ringer is normal; a missing AudioManager
			// counts as normal.
			playBeep = prefs.getBoolean("preferences_play_beep", true)
					&& (audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
			vibrate = prefs.getBoolean("preferences_vibrate", false);
		}

		void playBeepSoundAndVibrate() {
			if (playBeep) {
				// A new ToneGenerator is made for each beep, at volume 80 of 100, with a 150 ms
				// tone.
				new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
			}
			if (vibrate) {
				android.os.Vibrator v = (android.os.Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				if (v != null) {
					v.vibrate(200);
				}
			}
		}
	}

	/** Turns the camera light on in the dark while scanning, and off again in the light. */
	public class AmbientLightManager implements android.hardware.SensorEventListener {
		private static final float TOO_DARK_LUX = 45.0f;
		private static final float BRIGHT_ENOUGH_LUX = 450.0f;
		private android.hardware.SensorManager sensors;

		public void start(CameraManager cameraManager) {
			// A device without a light sensor gets no listener, and the light stays as it is.
			sensors = (android.hardware.SensorManager) getSystemService(Context.SENSOR_SERVICE);
			android.hardware.Sensor light = sensors != null ? sensors.getDefaultSensor(android.hardware.Sensor.TYPE_LIGHT) : null;
			if (light != null) {
				sensors.registerListener(this, light, android.hardware.SensorManager.SENSOR_DELAY_NORMAL);
			}
		}

		void stop() {
			if (sensors != null) {
				sensors.unregisterListener(this);
				sensors = null;
			}
		}

		public void onSensorChanged(android.hardware.SensorEvent event) {
			float lux = event.values[0];
			// Between 45 and 450 lux the light stays as it is, so it does not flicker around a
			// single threshold.
			if (mCamera != null && (lux <= TOO_DARK_LUX || lux >= BRIGHT_ENOUGH_LUX)) {
				try {
					Camera.Parameters p = mCamera.getParameters();
					// Parameter changes that the camera rejects are only logged.
					p.setFlashMode(lux <= TOO_DARK_LUX ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
					mCamera.setParameters(p);
				} catch (RuntimeException e) {
					Log.i(TAG, "[AmbientLightManager] " + e);
				}
			}
		}

		public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
		}
	}

	/** Closes the scanner after five minutes without a code read, to save the battery. */
	public class InactivityTimer {
		private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
		private final Runnable close = new Runnable() {
			public void run() {
				closeQRcode();
			}
		};

		public void onResume() {
			onActivity();
		}

		void onActivity() {
			// Each call pushes the close to five minutes from now.
			cloudHandler.removeCallbacks(close);
			cloudHandler.postDelayed(close, INACTIVITY_DELAY_MS);
		}

		void cancel() {
			cloudHandler.removeCallbacks(close);
		}
	}
}
