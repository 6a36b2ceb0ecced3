package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.mirroring.VideoChunk;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.PDFReader;
import com.obnebex.novopresenter.utils.StudentInfo;
import com.obnebex.novopresenter.utils.XmlParser;
import com.radaee.view.PDFViewThumb;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Activity that hosts the PDF reader and its thumbnails, and receives encoder callbacks when the
 * screen is mirrored.
 */
public class PDFReaderActivity extends Activity implements PDFReader.PDFReaderListener, PDFViewThumb.PDFThumbListener, EncoderAsyncTask.MediaCodecListener
{
    /**
     * The role dialog shows this value and then decrements it, so starting at 23 the countdown
     * reads 23 down to 0, about 24 seconds. accept_role_runnable resets it to 23 when it runs out,
     * and the viewer-request path resets it before posting.
     */
    protected int accept_role_count = 23;
    private int PRESENTER = 2;
    /**
     * Role offered by the accept dialog; it becomes PRESENTER when a viewer request comes back
     * from request code 12.
     */
    private int acceptRole = HOST;
    /**
     * Connect timeout ticks. connect_runnable decrements before testing count > 0, so 7 gives 6
     * reposts and the timeout branch runs on the 7th tick, about 7 seconds.
     */
    protected int count = 7;
    private boolean isScanFinish = true;
    /**
     * Scan timeout ticks. scan_runnable keeps reposting while the decremented value is >= 0, so 10
     * gives the timeout branch on the 11th tick.
     */
    protected int scan_count = 10;
    private boolean isOnPause = false;
    boolean isReconnectSuccess = true;
    protected boolean m_isRunningSecondConnection;
    private TextView count_down_second_text;
    private EditText input_name;
    private boolean m_is_show_mirror_permission;
    public int screenWidth;
    public int fullScreenHeight;
    private Handler acceptRoleHandler;
    private Handler scanHandler;
    private Handler connectHandler;
    private XmlParser m_xml_parser;
    private Dialog accept_host_presenter_dialog;
    private TextView accept_host_presenter_textview;
    private LinearLayout con_input_method;
    private LinearLayout connected_fail_layout;
    private LinearLayout connectionInput_layout;
    private LinearLayout progress_layout;
    private Dialog reconnection_dialog;

    Handler m_switch_mirror_size_handler = new Handler();
    Runnable m_switch_mirror_size_runnable = new Runnable() {
        @Override
        public void run() {
            Log.i("PDFReaderActivity", "m_switch_mirror_size_runnable");
            switchMirrorSize();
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
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(109, myId, 0);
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
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);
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
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);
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
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);
                        }else {
                            NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
                            int myId = NovoPresenterActivity.m_commTask.getMyUserID();
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);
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
                        msg.what = 1027;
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
                            msg.what = 1014;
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
                            msg.what = 1014;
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

}
