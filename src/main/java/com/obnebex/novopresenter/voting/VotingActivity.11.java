package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpRoom;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;
import com.shyyko.zxing.quick.camera.PreviewCallback;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
    public static byte[] questionData = null;
    public static boolean isVotingStarted = false;

    private int mMode = -1;

    private RelativeLayout con_layout;
    private LinearLayout con_input_method;
    private TextView con_qr_code;
    private TextView con_manual_input;
    private LinearLayout connectionInput_layout;
    private EditText input_ip;
    private EditText input_pin;
    private EditText input_name;
    private ToggleButton isPinRequire;
    private LinearLayout progress_layout;
    private FrameLayout con_qrcode_layout;
    private Button cancel_upload;
    private TextView processing;
    private LinearLayout connect_scan_layout;
    private ListView ip_list;
    private LinearLayout connected_result_layout;
    private ImageView connected_pin_status;

    //setting
    private FrameLayout lockScreenLayout;
    private LinearLayout setting_layout;
    private LinearLayout func_grid_layout;
    private LinearLayout setting_detail_layout;
    private LinearLayout setting_password_layout;
    private LinearLayout setting_group_name_layout;
    private LinearLayout setting_quality_layout;
    protected boolean isShowSettingQuality;
    private LinearLayout setting_mirror_quality_layout;
    protected boolean isShowSettingMirrorQuality;
    private RadioButton m_mirror_quality_excellent;
    private RadioButton m_mirror_quality_good;
    private RadioButton m_mirror_quality_average;
    private LinearLayout setting_lookup_layout;
    protected boolean isShowSettingLookup;
    private LinearLayout setting_reset_layout;
    protected boolean isShowSettingDetail = false;
    protected boolean isShowReset = false;
    protected boolean isShowSetting;
    protected boolean isShowSettingPassword;
    protected boolean isShowSettingGroup;

    protected boolean isShowFuncList = false;
    protected boolean isShowQrInfo;
    private ImageView wifi_icon;

    private CameraPreviewView cameraPreview;
    private BoundingView boundingView;
    private CameraManager cameraManager;
    private CaptureHandler captureHandler;
    private TextView titlebar_ip;
    private TextView titlebar_pin;
    private ImageView titlebar_setting;
    private RelativeLayout popup_layout;
    private ImageView titlebar_connection;
    private ImageView titlebar_back;
    private ImageView titlebar_uploading;
    private ImageView titlebar_uploading_seperator;
    private ImageView titlebar_funcList;
    private ImageView titlebar_list;
    private ImageView titlebar_list_seperator;
    private ImageView titlebar_preview;

    private Handler scanHandler;
    private Handler changePlayPauseHandler;
    private Handler acceptRoleHandler;
    private Handler connectHandler;
    private Handler setActiveResetHandler;
    private Handler closeVersionHandler;
    private Handler closeReconnectionHandler;
    private Handler captureScreenHandler;
    private Handler snapshotHandler;
    private Handler secondConnectionHandler;

    private SharedPreferences settings;
    private WifiReceiver wifiReceiver;
    private boolean isScanFinish = true;

    private boolean m_can_connect = true;
    protected WifiManager m_wifiMgr;
    private Dialog receivedFileDialog;
    private Dialog reconnection_dialog;
    private Dialog mSessionInfoDialog;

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
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(34, hostID, 1);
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
        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(33, hostID);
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
                NovoPresenterActivity.m_commTask.exchangeWriteThread.sendData(105, NovoPresenterActivity.m_commTask.getMyUserID(), 3, 0, null);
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

    final Runnable close_reconnection_runnable = new Runnable() {
        public void run() {
            // Acts only while the dialog is still showing. If the user has already closed it, this
            // does nothing.
            if (reconnection_dialog.isShowing()) {
                click_cancel_reconnection();
            }
        }
    };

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

}
