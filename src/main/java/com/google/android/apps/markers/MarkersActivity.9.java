package com.google.android.apps.markers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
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
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;
import java.io.File;
import java.util.ArrayList;

/**
 * Activity that hosts the marker canvas and the shared title bar, with its connection, settings,
 * QR info and function-list panels. Most panel visibility is kept in isShow* flags, and every
 * handler that changes them calls updateLayout() before refreshProjection().
 */
public class MarkersActivity  extends Activity implements EncoderAsyncTask.MediaCodecListener {
    /**
     * Static, so it outlives this activity instance. When the title bar back button is pressed and
     * this is not null, command 97 with argument 1 is sent before leaving.
     */
    public static Bitmap airnoteBitmap = null;
    /**
     * Compared against 22 to pick between the "turn on" and "turn off" AirNote label and between
     * arguments 6 and 7 of command 97.
     */
    public static int airnoteState = 21;
    /**
     * Static, so it is shared across instances. The keyboard handling in onGlobalLayout only
     * resizes the text layer when this equals 3.
     */
    private static int mMode = 0;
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
    private CheckBox checkbox_connect_as_moderator;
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
    private RelativeLayout content_layout;
    private TextView count_down_second_text;
    private int densityDpi;
    private EditText detail_name;
    private TextView device_name;
    private RelativeLayout device_reset_layout;
    private TextView device_reset_text;
    private LinearLayout disconnect_layout;
    private double double_version;
    private ImageView edit_mirror_quality;
    private ImageView edit_name;
    private ImageView edit_password;
    private ImageView enable_host_imageview;
    private int fullScreenHeight;
    private FuncAdapter funcListAdapter;
    private RelativeLayout func_email;
    private LinearLayout func_grid_layout;
    private GridView func_gv;
    private int func_gv_width;
    private LinearLayout group_back_setting;
    private EditText host_password;
    private EditText input_ip;
    private EditText input_name;
    private EditText input_pin;
    private IpListViewAdapter ipAdapter;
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
    private FrameLayout lockScreenLayout;
    private EditText lookup_ip;
    private MarkersMainLayout mMainLayout;
    private MarkersStep mMarkersStep;
    private MarkersModalLayout mModalLayout;
    private Dialog mSessionInfoDialog;
    private Button m_btn_version_not_match_go;
    /**
     * Time of the last accepted connect click, in milliseconds. Clicks less than 2000 ms after it
     * are ignored.
     */
    private long m_click_connect_time;
    private RadioButton m_mirror_quality_average;
    private RadioButton m_mirror_quality_excellent;
    private RadioButton m_mirror_quality_good;
    protected String m_password;
    private LinearLayout m_qr_meeting_id_layout;
    private TextView m_qr_meeting_id_text;
    private TextView m_qr_room_name_text;
    private TextView m_qr_usb_ip;
    private LinearLayout m_qr_usb_layout;
    private View m_version_not_match_view_line;
    protected WifiManager m_wifiMgr;
    private String model;
    private Dialog not_in_group_dialog;
    private View ok_edit_name;
    private ImageView password_back_setting;
    private ImageView password_fail_imageview;
    private Dialog password_length_wrong_dialog;
    protected String pin_value;
    private RelativeLayout popup_layout;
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
    private Dialog reconnection_dialog;
    private Button refresh_group;
    private Button reject_host_presenter;
    private TextView request_accepted_declined;
    private Dialog request_accepted_dialog;
    private Button request_accepted_ok;
    private TextView require_password_text;
    private RelativeLayout root_layout;
    private int screenHeight;
    protected int screenNumber;
    private int screenWidth;
    protected String screenshot_path;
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
                if (screenHeight - (rect.bottom - rect.top) > (screenHeight / 4.5) && mMode == 3) {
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
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(78,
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
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(78,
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
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(10, 0);
                } else if (acceptRole == HOST_BROADCAST) {
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(24, 0);
                } else if (acceptRole == PRESENTER) {
                    Log.e("MarkersActivity", "send cmd VIEWER_APPROVED with userID:" + userID +
                            ", screenNumber:" + screenNumber);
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
                // Rejecting sends 9 for HOST and 3 for any role except HOST_BROADCAST, which sends
                // nothing.
                if (acceptRole == HOST) {
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(9, 0);
                } else if (acceptRole != HOST_BROADCAST) {
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(3, 0);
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
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(69);
                } else {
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
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97,
                            NovoPresenterActivity.m_commTask.getMyUserID(),
                            1);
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
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(26, 0);
                } else {
                    System.out.println("send CMD.NOT_READY_FOR_DISPLAY");
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(25, 0);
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
                                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(34, hostID, 0);
                                } else {
                                    Log.i("MarkersActivity", "send unlock");
                                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(34, hostID, 1);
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
                                        airnoteState == 22 ? R.string.Turn_on_AirNote : R.string.Turn_off_AirNote));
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
                                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97,
                                                NovoPresenterActivity.m_commTask.getMyUserID(),
                                                airnoteState == 22 ? 6 : 7);
                                    }
                                });
                                vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pwMenuAirNoteWindow.dismiss();
                                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97,
                                                NovoPresenterActivity.m_commTask.getMyUserID(),
                                                13);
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
                                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97,
                                        NovoPresenterActivity.m_commTask.getMyUserID(),
                                        airnoteState == 22 ? 6 : 7);
                            } else {
                                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97,
                                        NovoPresenterActivity.m_commTask.getMyUserID(), 0);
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
}
