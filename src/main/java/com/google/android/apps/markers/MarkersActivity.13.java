package com.google.android.apps.markers;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.TitlebarUserListLayout;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.StudentInfo;
import com.obnebex.novopresenter.utils.XmlParser;
import com.obnebex.novopresenter.voting.VotingActivity;
import com.shyyko.zxing.quick.camera.CameraManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener{
    protected WifiManager m_wifiMgr;

    private LinearLayout connected_result_layout;
    private ImageView wifi_icon;

    private CameraManager cameraManager;
    private LinearLayout con_input_method;
    private TextView con_manual_input;
    private TextView con_qr_code;
    private FrameLayout con_qrcode_layout;
    private LinearLayout connect_scan_layout;
    private LinearLayout connectionInput_layout;
    private EditText input_ip;
    private EditText input_name;
    private EditText input_pin;
    private ListView ip_list;
    private ToggleButton isPinRequire;
    private LinearLayout progress_layout;

    private FrameLayout titlebar_play_pause;
    private ImageView titlebar_play_pause_state;
    private ImageView titlebar_preview;
    private ImageView titlebar_list_seperator;
    private TextView titlebar_ip;

    private TextView titlebar_pin;
    private ImageView connected_pin_status;

    private ImageView titlebar_uploading;
    private ImageView titlebar_uploading_seperator;
    private Button cancel_upload;

    private XmlParser m_xml_parser;
    private Dialog reconnection_dialog;
    private WifiReceiver wifiReceiver;

    private SharedPreferences settings;
    private long m_update_time_memory;
    public long screen_on_time;

    private Handler scanHandler;
    private Handler changePlayPauseHandler;

    private Handler acceptRoleHandler;
    private Handler setActiveResetHandler;
    private Handler closeVersionHandler;
    private Handler closeReconnectionHandler;

    private Handler captureScreenHandler;
    private Handler snapshotHandler;
    private Handler secondConnectionHandler;

    boolean isReconnectSuccess = true;

    private boolean m_can_connect = true;
    private boolean m_is_show_mirror_permission;

    protected boolean isGotoAnothterActivity;
    protected boolean isOpenEmail = false;
    protected boolean isOpenPicture = false;
    private boolean isOnPause = false;

    // cancels the reconnection attempt if its dialog is still showing
    final Runnable close_reconnection_runnable = new Runnable() {
        @Override
        public void run() {
            if (reconnection_dialog.isShowing()) {
                click_cancel_reconnection();
            }
        }
    };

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
                                34, hostID,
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
                        msg.what = 1027;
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
                                msg.what = 1014;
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
                                msg.what = 1014;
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
            if (NovoPresenterActivity.play_pause_state != 57 && NovoPresenterActivity.play_pause_state != 58) {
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
                        url2 = new URL("https://203.0.113.10/api/application/newVersion/2");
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

}
