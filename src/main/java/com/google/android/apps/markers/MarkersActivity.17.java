package com.google.android.apps.markers;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpDB;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener

{
    boolean isReconnectSuccess = true;
    private int HOST = 1;
    public long screen_off_time;
    public long screen_on_time;
    private Handler connectHandler;
    protected int count = 7;
    private boolean m_is_show_mirror_permission;
    private boolean m_need_finish_after_mirror;
    public static Bitmap airnoteBitmap = null;
    private TextView count_down_second_text;
    private Dialog request_accepted_dialog;
    private Dialog accept_host_presenter_dialog;
    private Dialog not_in_group_dialog;
    private Dialog version_not_match_dialog;
    private Dialog receivedFileDialog;
    private Dialog server_busy_dialog;
    private Dialog query_server_status_dialog;
    private Dialog reconnection_dialog;
    protected WifiManager m_wifiMgr;
    private IpDB myIpDB;
    private EditText input_ip;
    private RelativeLayout root_layout;
    private PopupWindow download_notification;
    private int accept_role;
    private Bitmap snapshot;
    private SharedPreferences settings;
    private boolean isOnPause = false;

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

    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // This log runs before the assignment, so it prints the previous screen-off time.
                Log.e("D", "ACTION_SCREEN_OFF screen_off_time:" + screen_off_time);
                screen_off_time = System.currentTimeMillis();
                // On tablets, turning the screen off ends an active connection.
                if (NovoPresenterActivity.bTablet) {
                    if (NovoPresenterActivity.isConnected) {

                        click_disconnect();


                    }
                }
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screen_on_time = System.currentTimeMillis();
                Log.e("D", "ACTION_SCREEN_ON screen_on_time:" + screen_on_time);
            }
        }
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

}
