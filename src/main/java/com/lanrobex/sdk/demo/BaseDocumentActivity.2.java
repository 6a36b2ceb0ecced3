package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.TouchViewOffice;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpDB;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public abstract class BaseDocumentActivity extends Activity implements
        SeekBar.OnSeekBarChangeListener, EncoderAsyncTask.MediaCodecListener {
    protected int circle_center_count;
    public TouchViewOffice touchView;
    public static int gestureMode = 0;
    private ImageView titlebar_preview;
    private ImageView titlebar_list_seperator;
    private ImageView titlebar_list;
    private ImageView titlebar_connection;
    private FrameLayout titlebar_play_pause;
    protected boolean m_isRunningSecondConnection;
    private ImageView titlebar_circle_plate_center_seperator;
    private ImageView titlebar_play_pause_seperator;
    private ImageView titlebar_connection_seperator;
    private TextView device_reset_text;
    private RelativeLayout device_reset_layout;
    protected boolean is_phone_landscape;
    private ImageView titlebar_back;
    private float y_ratio_from_portrait;
    private int page_number_from_portrait;
    private boolean isGotoAnothterActivity = false;

    public long screen_on_time;
    private boolean isShowCircle = false;

    protected int count;
    protected String filename;
    public WifiManager m_wifiMgr;
    private ProgressBar titlebar_progress;
    private boolean isScanFinish = true;
    protected int scan_count = 10;
    private Handler scanHandler;
    private Cursor myIpCursor;
    private IpDB myIpDB;
    private String model;
    private boolean m_is_show_mirror_permission;
    private boolean bOpenFileChooser = false;

    protected boolean isWatingPlayPause;

    private boolean isOnPause = false;
    private SharedPreferences settings;
    private long m_update_time_memory;

    private String memory_ip;
    private String memory_name;

    private boolean isOpenEmail = false;

    private LinearLayout connected_fail_layout;
    private LinearLayout connected_result_layout;
    private LinearLayout con_input_method;
    private Button no_con;
    private Button yes_con;
    private EditText editPIN;

    private ToggleButton isPinRequire;
    private EditText input_pin;
    private EditText input_name;
    private EditText input_ip;
    private LinearLayout connectionInput_layout;
    private LinearLayout progress_layout;
    private TextView txtPIN;
    private TextView m_lastSessionIP;
    private Dialog reconnection_dialog;
    boolean isReconnectSuccess = true;
    protected Handler connectHandler;
    private Handler acceptRoleHandler;
    private Dialog accept_host_presenter_dialog;
    private TextView count_down_second_text;
    private Handler closeVersionHandler;
    Handler m_switch_mirror_size_handler = new Handler();
    Runnable m_switch_mirror_size_runnable = new Runnable() {

        @Override
        public void run() {
            Log.i("BaseDocumentActivity", "m_switch_mirror_size_runnable");
            switchMirrorSize();
        }
    };

    final Runnable change_play_pause_runnable = new Runnable() {
        @Override
        public void run() {
            titlebar_progress.setVisibility(View.GONE);
            System.out.println("hide progress2");
            // State 57 needs no action; only 58 refreshes the projection.
            if (NovoPresenterActivity.play_pause_state == 57) {

            } else if (NovoPresenterActivity.play_pause_state == 58) {
                refreshProjection();
            }
        }
    };
    final Runnable retain_play_pause_runnable = new Runnable() {
        @Override
        public void run() {
            isWatingPlayPause = false;
            titlebar_progress.setVisibility(View.GONE);
            if (NovoPresenterActivity.play_pause_state == 57) {
                showPlayPauseIcon();
            } else if (NovoPresenterActivity.play_pause_state == 58) {
                showPlayPauseIcon();
            }
        }
    };
    final Runnable connect_runnable = new Runnable() {
        @Override
        public void run() {
            // Counts down once per second; when it reaches 0 without a connection the failure
            // layout is shown and count reset to 7, matching the timeout in the log text. A second
            // connection attempt in progress suppresses the failure view and is cleared.
            count--;
            if (count > 0) {
                System.out.println("count:" + count);
                connectHandler.postDelayed(connect_runnable, 1000);
            } else {
                System.out.println("7 seconds timeout isConnected:" + NovoPresenterActivity.isConnected);
                if (!NovoPresenterActivity.isConnected && !m_isRunningSecondConnection) {
                    progress_layout.setVisibility(View.GONE);
                    connected_fail_layout.setVisibility(View.VISIBLE);
                    con_input_method.setVisibility(View.GONE);
                    count = 7;
                }
                if (m_isRunningSecondConnection) {
                    m_isRunningSecondConnection = false;
                }
            }
        }
    };
    protected int accept_role_count = 23;
    final Runnable accept_role_runnable = new Runnable() {
        @Override
        public void run() {
            // Shows the value before decrementing, so starting at 23 the dialog displays 23 down
            // to 0 and is dismissed on the next tick, then reset to 23 for the next request.
            count_down_second_text.setText(accept_role_count + "");
            accept_role_count--;

            System.out.println("accept_role_count:" + accept_role_count);
            if (accept_role_count >= 0) {
                acceptRoleHandler.postDelayed(accept_role_runnable, 1000);
            } else {
                accept_host_presenter_dialog.dismiss();
                accept_role_count = 23;
            }
        }
    };
    protected int close_version_count = 3;
    final Runnable close_version_runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 3, ticks continue while the count is 0 or more, so disconnect happens
            // on the fourth run, about four seconds after the first; the count is then reset to 3.
            close_version_count--;

            System.out.println("accept_role_count:" + accept_role_count);
            if (close_version_count >= 0) {
                closeVersionHandler.postDelayed(close_version_runnable, 1000);
            } else {
                click_disconnect();
                close_version_count = 3;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bKeyDown = false;
        // While locked, Back is consumed and does nothing. In phone landscape it acts as the
        // title-bar back button; in gesture mode 1 it leaves the circle gesture instead of
        // closing.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && !NovoPresenterActivity.isLock) {
            if (is_phone_landscape) {
                titlebar_back.performClick();
            } else {
                // Returns false for this path, so the event is treated as unhandled even though
                // the gesture mode was exited.
                if (gestureMode == 1) {
                    circle_center_count++;
                    touchView = null;
                    hideCircle();
                    isShowCircle = false;
                    gestureMode = 0;
                    updateLayout();

                } else {
                    bKeyDown = super.onKeyDown(keyCode, event);
                }
            }

        }
        return bKeyDown;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("BaseDocumentActivity", "onConfigurationChanged");
        if (!NovoPresenterActivity.bTablet) {
            int orientation = newConfig.orientation;
            Log.e("BaseDocumentActivity", "onConfigurationChanged orientation:" + orientation);
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    // A phone landscape viewer closes itself when rotated back to portrait;
                    // tablets never finish here.
                    if (is_phone_landscape) {
                        Log.e("BaseDocumentActivity", "##################finish office");
                        finish();
                    }
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    break;
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("BaseDocumentActivity", "NovoPresenterActivity onPause m_is_show_mirror_permission:" + m_is_show_mirror_permission);
        // Pause handling is skipped while the mirror-permission prompt is showing, matching the
        // skip in onResume.
        if (!m_is_show_mirror_permission) {
            isOnPause = true;
            if (NovoPresenterActivity.m_commTask != null) {

            }
            hidePopupWindow();
            if (!NovoPresenterActivity.isShowConnectionLayout
                    || (connected_result_layout.getVisibility() != View.VISIBLE)) {
                closeQRcode();
            }
            if (NovoPresenterActivity.getTitlebarUserList() != null) {
                NovoPresenterActivity.getTitlebarUserList().setOnUpdateRemoteViewerListener(null);
            }
            // Records when the screen left the foreground.
            screen_on_time = System.currentTimeMillis();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mirror-permission prompt pauses and resumes the activity; the flag is cleared one
        // second later so that resume skips the normal pause and resume work.
        if (m_is_show_mirror_permission) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    m_is_show_mirror_permission = false;
                }
            }, 1000);
        } else {
            Message.obtain(m_msgHandler, 1054).sendToTarget();
            Log.i("BaseDocumentActivity", "onResume isReconnectSuccess:" + isReconnectSuccess);
            if (isReconnectSuccess) {
                if (reconnection_dialog != null) {
                    if (reconnection_dialog.isShowing()) {
                        reconnection_dialog.dismiss();
                    }
                }
            }
            NovoPresenterActivity.isInVotingScreen = false;
            if (NovoPresenterActivity.m_commTask != null) {
                NovoPresenterActivity.m_commTask.setUserDisconnect(false);
                NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
            }
            m_update_time_memory = settings.getLong("update_time", 0);

            long current_time = System.currentTimeMillis();
            Log.i("BaseDocumentActivity", "current_time - m_update_time_memory:" + (current_time - m_update_time_memory));
            // A stored 0 means no check has ever run, so the first resume always checks.
            if (m_update_time_memory == 0) {
                settings.edit().putLong("update_time", current_time).commit();

                checkServerVersion();
            } else {
                // 24 * 3600 * 1000 is 86,400,000 ms, which fits in int; the timestamp is stored
                // before the check so a failing server is retried at most once a day.
                if ((current_time - m_update_time_memory) > 24 * 3600 * 1000) {
                    settings.edit().putLong("update_time", current_time).commit();

                    checkServerVersion();
                }
            }

            if (NovoPresenterActivity.g_is_edition == 3) {
                titlebar_list_seperator.setVisibility(View.GONE);
                titlebar_preview.setVisibility(View.GONE);
            }
            if (NovoPresenterActivity.isConnected) {
                NovoPresenterActivity.m_commTask.start_send_keepalive_msg();
            }
            bOpenFileChooser = false;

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
            // The reconnect prompt appears only when returning from a real pause while
            // disconnected, not after sending email or opening another activity; those flags are
            // cleared right after so they apply to a single resume.
            if (!NovoPresenterActivity.isConnected && isOnPause && !isOpenEmail && !isGotoAnothterActivity) {
                showFistLaunchReconnectDialog();
            }

            isOnPause = false;
            isOpenEmail = false;
            isGotoAnothterActivity = false;

            updateTitlebarPresentationIcon();
            updateLayout();
            refreshProjection();

        }


    }

    private void checkServerVersion() {

        NovoPresenterActivity.m_count_check_server_version++;
        new Thread() {
            @Override
            public void run() {
                String server_version_code = "";
                String new_version_available_string = "";
                try {
                    URL url = null;
                    // The counter selects the attempt: 1 uses the named host, 2 the literal
                    // address, and any other value resets it to 0 and makes no request. It is
                    // shared and incremented before the thread starts, so overlapping calls can
                    // skip or repeat an attempt.
                    if (NovoPresenterActivity.m_count_check_server_version == 1) {
                        Log.i("BaseDocumentActivity", "########################checkServerVersion with url");
                        url = new URL("https://updates.example/api/application/newVersion/2");
                    } else if (NovoPresenterActivity.m_count_check_server_version == 2) {
                        Log.i("BaseDocumentActivity", "########################checkServerVersion with ip");
                        url = new URL("https://203.0.113.10/api/application/newVersion/2");
                    } else {
                        Log.i("BaseDocumentActivity", "########################checkServerVersion m_count_check_server_version reset");
                        NovoPresenterActivity.m_count_check_server_version = 0;
                        return;
                    }
                    HttpsURLConnection httpsConn;
                    httpsConn = (HttpsURLConnection) url.openConnection();
                    httpsConn.setRequestMethod("GET");
                    httpsConn.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // The session is always checked against the name "updates.example"
                            // rather than the host actually contacted, so the IP-address fallback
                            // still accepts that name's certificate; ignoring the hostname
                            // argument here is what lets the second attempt pass verification.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify("updates.example", session);
                        }
                    });

                    int responseCode = httpsConn.getResponseCode();
                    Log.i("BaseDocumentActivity", "########################responseCode:" + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // Only a 200 response resets the counter, so a non-200 reply leaves it at
                        // 1 or 2 and the next check starts from the later attempt or a reset.
                        NovoPresenterActivity.m_count_check_server_version = 0;//Reset for next time checking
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
                        server_version_code = total.toString();
                        if (server_version_code != null && server_version_code.length() > 0) {
                            Log.i("BaseDocumentActivity", "server version:" + server_version_code);
                            // Runs on the worker thread; the formatted text is handed to
                            // m_msgHandler with what 1024 so the dialog is shown on the UI thread.
                            new_version_available_string = getResources().getString(R.string.new_version_available, server_version_code);
                            // the version code is the part after the last dot
                            int serverVersionCode = Integer.parseInt(server_version_code.substring(server_version_code.lastIndexOf(".") + 1));
                            Log.i("BaseDocumentActivity", "serverVersionCode:" + serverVersionCode);
                            try {
                                int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                                Log.i("BaseDocumentActivity", "versionCode:" + versionCode);
                                if (versionCode < serverVersionCode) {
                                    Message msg = new Message();
                                    msg.what = 1024;
                                    msg.obj = new_version_available_string;
                                    m_msgHandler.sendMessage(msg);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (IOException e) {

                    Log.i("BaseDocumentActivity", "checkServerVersion internet can NOT work 2");
                    // An I/O failure on the first attempt calls back into checkServerVersion,
                    // which increments the counter to 2 and retries against the address on a new
                    // thread; after the second failure the counter stays at 2 until the next call
                    // resets it.
                    if (NovoPresenterActivity.m_count_check_server_version < 2) {
                        checkServerVersion();
                    }
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.i("BaseDocumentActivity", "checkServerVersion internet can NOT work 3");
                    e.printStackTrace();
                }

            }
        }.

                start();


    }

    private void showFistLaunchReconnectDialog() {
        Log.i("BaseDocumentActivity", "showFistLaunchReconnectDialog");
        m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        String ssid = m_wifiMgr.getConnectionInfo().getSSID();
        String memory_ssid = settings.getString("connected_ssid", "");
        memory_ip = settings.getString("input_ip", "");

        String memory_pin = settings.getString("pin", "");
        memory_name = settings.getString("input_name", "");

        Log.i("BaseDocumentActivity", "ssid:" + ssid);
        Log.i("BaseDocumentActivity", "memory_ssid:" + memory_ssid);
        Log.i("BaseDocumentActivity", "memory_ip:" + memory_ip);
        Log.i("BaseDocumentActivity", "memory_pin:" + (memory_pin != null && memory_pin.length() > 0 ? "****" : ""));
        Log.i("BaseDocumentActivity", "memory_name:" + memory_name);

        // Offer reconnection only when the current Wi-Fi SSID matches the one saved at the last
        // connection and a saved IP exists; any empty or null value returns without a dialog.
        if (ssid == null || memory_ssid == null || memory_ip == null || ((memory_ip != null) && (memory_ip.length() <= 0)) || ssid.length() <= 0 || memory_ssid.length() <= 0 || !ssid.equals(memory_ssid)) {
            return;
        }

        final Dialog first_launch_reconnect_dialog = new Dialog(this, R.style.share_note_style);
        first_launch_reconnect_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        first_launch_reconnect_dialog.setContentView(R.layout.first_launch_reconnect_dialog);
        first_launch_reconnect_dialog.show();

        m_lastSessionIP = (TextView) first_launch_reconnect_dialog.findViewById(R.id.lastSessionIP);
        editPIN = (EditText) first_launch_reconnect_dialog.findViewById(R.id.editPIN);
        txtPIN = (TextView) first_launch_reconnect_dialog.findViewById(R.id.txtPIN);
        yes_con = (Button) first_launch_reconnect_dialog.findViewById(R.id.yes_con);
        no_con = (Button) first_launch_reconnect_dialog.findViewById(R.id.no_con);

        m_lastSessionIP.setText(memory_ip);

        // "----" is treated as no saved PIN, so the PIN fields stay empty and the PIN toggle is
        // left unchanged.
        if (memory_pin != null && memory_pin.length() > 0 && !memory_pin.equals("----")) {
            editPIN.setText(memory_pin);
            input_pin.setText(memory_pin);

            isPinRequire.setChecked(true);
        }

        yes_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                first_launch_reconnect_dialog.dismiss();
                input_ip.setText(memory_ip);
                input_name.setText(memory_name);
                // The PIN edited in the dialog wins over the saved one; clearing it turns the PIN
                // requirement off before connecting.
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
            @Override
            public void onClick(View view) {

                first_launch_reconnect_dialog.dismiss();
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("office",
                "BaseDocumentActivity onCreate(Bundle savedInstanceState)");
        model = Build.MODEL;
        Log.i("office", "model name:" + model);
        myIpDB = new IpDB(this);
        myIpCursor = myIpDB.select();

        connectHandler = new Handler();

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

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            Log.i("office", "extra==null");
            Uri uri = getIntent().getData();
            if (uri == null) {
                return;
            }
            filename = getPath(uri);
            Log.i("office", "filename:" + filename);
            if (filename == null) {
                filename = uri.toString().replace("file://", "");
            }
            File file = new File(filename);
            onCreate(file);

        } else {
            Log.i("office", "extra!=null");
            File file = new File(extras.getString("file_path"));
            file.getAbsolutePath();
            // These extras carry the reading position from the portrait viewer so the landscape
            // viewer can resume at the same page and vertical ratio.
            is_phone_landscape = extras.getBoolean("phone_landscape");
            page_number_from_portrait = extras.getInt("page_number_from_portrait", 0);
            y_ratio_from_portrait = extras.getFloat("y_ratio_from_portrait", 0);
            onCreate(file);
            hideTitleIconsOnPhone();
            if (is_phone_landscape) {
                hidePhoneTitlebar();
            }
        }
        // Sent after setup, and again on each normal resume, so the handler refreshes state once
        // views exist.
        Message.obtain(m_msgHandler, 1054).sendToTarget();

    }

    final Runnable scan_runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 10, the scan gives up on the eleventh run; the input layout is
            // restored only if the scan has not already finished.
            scan_count--;
            System.out.println("scan_count:" + scan_count);
            if (scan_count >= 0) {
                scanHandler.postDelayed(scan_runnable, 1000);
            } else {
                System.out.println("10 seconds timeout");
                if (!isScanFinish) {
                    progress_layout.setVisibility(View.GONE);
                    connectionInput_layout.setVisibility(View.VISIBLE);
                    scan_count = 10;
                    isScanFinish = true;
                }
            }
        }
    };
    final Runnable captureScreenRunnable = new Runnable() {
        @Override
        public void run() {
            System.out.println("mirror");

            if (NovoPresenterActivity.m_commTask != null) {
                refreshProjection();
            }
        }
    };
    public boolean eraseMode = false;

}
