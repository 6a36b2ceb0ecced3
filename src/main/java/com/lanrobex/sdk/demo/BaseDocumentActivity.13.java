package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpDB;
import com.obnebex.novopresenter.photo.IpInfo;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.lanrobex.sdk.DocumentViewController;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;

/*
 * Base activity for document viewing. Parses connection info from scanned
 * codes, stores connected IPs, shows the connection dialogs and reacts to
 * wifi and screen broadcasts.
 */
public abstract class BaseDocumentActivity extends Activity implements
        SeekBar.OnSeekBarChangeListener, EncoderAsyncTask.MediaCodecListener {
    private SharedPreferences settings;
    private IpDB myIpDB;
    public DocumentViewController docViewController;
    public int currentY;
    private LinearLayout con_input_method;
    private TextView count_down_second_text;
    private Handler secondConnectionHandler;
    private CameraManager cameraManager;
    public IpInfo ipInfo;

    private Dialog version_not_match_dialog;
    private Dialog reconnection_dialog;
    private EditText input_ip;
    private Dialog accept_host_presenter_dialog;
    private Dialog request_accepted_dialog;
    private EditText input_pin;
    private int HOST = 1;
    protected int accept_role;

    private boolean isOnPause = false;
    boolean isReconnectSuccess = true;

    public IpInfo fillConnectionInfo(String decodedData) {
        Log.i("BaseDocumentActivity", "decodedData:" + decodedData);
        // Split up front because the version test below reads the last ';' field; in the http case
        // this result is replaced by the '&' split.
        String[] con_info = decodedData.split(";");
        IpInfo ipInfo = new IpInfo();
        if (decodedData.startsWith("http://")) {
            int parameterStartPosition = decodedData.indexOf("?");
            // A link with no '?', or with '?' as its first character, matches nothing here, so the
            // IpInfo comes back with its defaults and the inputs stay as they were.
            if (parameterStartPosition > 0) {
                // query string fields are separated by '&'
                String parameterString = decodedData.substring(parameterStartPosition + 1);
                Log.i("BaseDocumentActivity", "parameterString:" + parameterString);
                con_info = parameterString.split("&");

                // Fields are read by position, not by name, so the query must list them in the
                // order SSID, WiFi_IP, LAN_IP, USB_IP, pin. A missing or reordered field gives a
                // wrong value or an ArrayIndexOutOfBoundsException.
                if (parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 1");
                    // Each substring offset drops a fixed-length "name=" prefix, for example 8 for
                    // "WiFi_IP=" and 7 for "LAN_IP=" or "USB_IP=". A shorter field throws
                    // StringIndexOutOfBoundsException.
                    String SSID = con_info[0].substring(5);
                    String wifi_ip = con_info[1].substring(8);
                    String lan_ip = con_info[2].substring(7);
                    String usb_ip = con_info[3].substring(7);
                    String pin = con_info[4].substring(4);
                    if (wifi_ip.equals("0.0.0.0")) {
                        input_ip.setText(lan_ip);
                    } else {
                        input_ip.setText(wifi_ip);
                    }
                    input_pin.setText(pin);
                    ipInfo.wifi_ip = wifi_ip;
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.usb_ip = usb_ip;
                    ipInfo.pin = pin;
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 1 SSID:" + SSID
                            + " wifi_ip:" + wifi_ip + " lan_ip:" + lan_ip
                            + " usb_ip:" + usb_ip + " pin:" + pin);
                }
                else if (parameterString.contains("WiFi_IP")
                        && !parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 2");
                    String SSID = con_info[0].substring(5);
                    String wifi_ip = con_info[1].substring(8);
                    String usb_ip = con_info[2].substring(7);
                    String pin = con_info[3].substring(4);
                    if (wifi_ip.equals("0.0.0.0")) {
                        input_ip.setText(usb_ip);
                    } else {
                        input_ip.setText(wifi_ip);
                    }
                    input_pin.setText(pin);
                    ipInfo.wifi_ip = wifi_ip;
                    ipInfo.usb_ip = usb_ip;
                    ipInfo.pin = pin;
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 2 SSID:" + SSID
                            + " wifi_ip:" + wifi_ip + " usb_ip:" + usb_ip
                            + " pin:" + pin);
                }
                else if (parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && !parameterString.contains("USB_IP")) {
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 3");
                    String SSID = con_info[0].substring(5);
                    String wifi_ip = con_info[1].substring(8);
                    String lan_ip = con_info[2].substring(7);
                    String pin = con_info[3].substring(4);
                    if (wifi_ip.equals("0.0.0.0")) {
                        input_ip.setText(lan_ip);
                    } else {
                        input_ip.setText(wifi_ip);
                    }
                    input_pin.setText(pin);
                    ipInfo.wifi_ip = wifi_ip;
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.pin = pin;
                    Log.i("BaseDocumentActivity", "SSID:" + SSID + " IP:" + wifi_ip + " pin:"
                            + pin);
                }
                else if (parameterString.contains("WiFi_IP")
                        && !parameterString.contains("LAN_IP")
                        && !parameterString.contains("USB_IP")) {
                    // With only a wifi address present, the name of the second field varies, so a
                    // field holding "WiFi" drops 8 characters and any other drops 3.
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 4");
                    String SSID = con_info[0].substring(5);
                    String ip;
                    if (con_info[1].contains("WiFi")) {
                        ip = con_info[1].substring(8);
                    } else {
                        ip = con_info[1].substring(3);
                    }
                    String pin = con_info[2].substring(4);
                    input_ip.setText(ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = "0.0.0.0";
                    ipInfo.wifi_ip = ip;
                    ipInfo.pin = pin;
                    Log.i("BaseDocumentActivity", "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
                }
                else if (!parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && !parameterString.contains("USB_IP")) {
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 5");
                    String lan_ip = con_info[0].substring(7);
                    String pin = con_info[1].substring(4);
                    input_ip.setText(lan_ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.wifi_ip = "0.0.0.0";
                    ipInfo.pin = pin;
                }
                else if (!parameterString.contains("WiFi_IP")
                        && !parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 6");
                    String usb_ip = con_info[0].substring(7);
                    String pin = con_info[1].substring(4);
                    input_ip.setText(usb_ip);
                    input_pin.setText(pin);
                    ipInfo.usb_ip = usb_ip;
                    ipInfo.wifi_ip = "0.0.0.0";
                    ipInfo.pin = pin;
                }
                else if (!parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 7");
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
        } else if (con_info[con_info.length - 1].contains("v1.")
                || con_info[con_info.length - 1].contains("v2.")) {
            // ';'-separated fields ending with a version
            if (con_info != null && con_info.length == 3) {
                String lan_ip = con_info[0].substring(7);
                String pin = con_info[1].substring(4);
                input_ip.setText(lan_ip);
                input_pin.setText(pin);
                ipInfo.lan_ip = lan_ip;
                ipInfo.wifi_ip = "0.0.0.0";
                ipInfo.pin = pin;
            }
            // In the 4-field layout the fields are SSID, address, pin and version.
            if (con_info != null && con_info.length == 4) {
                String SSID = con_info[0].substring(5);
                String ip;
                if (con_info[1].contains("WiFi")) {
                    ip = con_info[1].substring(8);
                } else {
                    ip = con_info[1].substring(3);
                }
                String pin = con_info[2].substring(4);
                input_ip.setText(ip);
                input_pin.setText(pin);
                ipInfo.lan_ip = "0.0.0.0";
                ipInfo.wifi_ip = ip;
                ipInfo.pin = pin;
                Log.i("BaseDocumentActivity", "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
            }
            else if (con_info != null && con_info.length == 5) {
                String SSID = con_info[0].substring(5);
                String wifi_ip = con_info[1].substring(8);
                String lan_ip = con_info[2].substring(7);
                String pin = con_info[3].substring(4);
                if (wifi_ip.equals("0.0.0.0")) {
                    input_ip.setText(lan_ip);
                } else {
                    input_ip.setText(wifi_ip);
                }
                input_pin.setText(pin);
                ipInfo.wifi_ip = wifi_ip;
                ipInfo.lan_ip = lan_ip;
                ipInfo.pin = pin;
                Log.i("BaseDocumentActivity", "SSID:" + SSID + " IP:" + wifi_ip + " pin:" + pin);
            }
        }
        else {
            // Always reads field 0 with a 5-character prefix removed, so any text shorter than 5
            // characters throws here before the length checks below are reached.
            String SSID = con_info[0].substring(5);
            String ip = "";
            if (con_info != null && con_info.length > 1) {
                if (con_info[1].contains("WiFi")) {
                    ip = con_info[1].substring(8);
                } else {
                    ip = con_info[1].substring(3);
                }
            }
            String pin = "";
            if (con_info != null && con_info.length > 2) {
                pin = con_info[2].substring(4);
            }
            input_ip.setText(ip);
            input_pin.setText(pin);
            ipInfo.wifi_ip = ip;
            ipInfo.lan_ip = "0.0.0.0";
            ipInfo.pin = pin;
            Log.i("BaseDocumentActivity", "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
        }
        return ipInfo;
    }

    private class OnDecoded implements CaptureHandler.OnDecodedCallback {

        @Override
        public void onDecoded(String decodedData) {

            System.out.println("toast 1");
            // Only links naming Projection.htm are treated as connection codes. Anything else
            // shows a toast and switches to manual input.
            if (decodedData.startsWith("http") && decodedData.contains("Projection.htm")) {
                if (cameraManager != null) {
                    // The preview is stopped on its own thread so the decode callback is not held
                    // up by the camera call.
                    new Thread() {
                        @Override
                        public void run() {
                            cameraManager.stopPreview();
                        }
                    }.start();
                }
                // Stored in the field, not a local, because second_connection_runnable and the
                // dialogs read ipInfo later.
                ipInfo = fillConnectionInfo(decodedData);
                NovoPresenterActivity.connectFrom = 1;
                Log.i("BaseDocumentActivity", "ipInfo.lan_ip:" + ipInfo.lan_ip);
                // only one network
                if ((!ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0"))
                        || (!ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0"))
                        || (!ipInfo.usb_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0"))) {
                    Log.i("BaseDocumentActivity", "handleDecodeData only one network");
                    click_connect();
                }
                // two or three network
                else {
                    Log.i("BaseDocumentActivity", "handleDecodeData two network");
                    if (!ipInfo.lan_ip.equals("0.0.0.0")) {
                        fillIpPin(ipInfo.lan_ip, ipInfo.pin);
                    } else if (!ipInfo.usb_ip.equals("0.0.0.0")) {
                        fillIpPin(ipInfo.usb_ip, ipInfo.pin);
                    }
                    click_connect();
                    secondConnectionHandler.postDelayed(second_connection_runnable, 5000);
                }
            } else {
                Toast.makeText(BaseDocumentActivity.this, R.string.qrcode_is_not_a_valid_url, Toast.LENGTH_SHORT).show();
                con_input_method.performClick();
            }
        }
    }

    /**
     * An empty input is never inserted, but if queryIp reports an existing row for it, that row is
     * still updated. The static sorted list is refreshed in both cases so other screens see the
     * new order.
     */
    protected void saveIpToDB() {
        Log.i("BaseDocumentActivity", "ipput_ip:" + input_ip.getText());
        String ip = input_ip.getText().toString();
        long time = System.currentTimeMillis();
        if (myIpDB.queryIp(ip) == 0) {
            Log.i("BaseDocumentActivity", "insert ip " + ip + " at time " + time);
            if (ip.length() > 0)
                myIpDB.insert(ip, time);
        } else {
            Log.i("BaseDocumentActivity", "update ip " + ip + " at time " + time);
            myIpDB.update(ip, time);
        }
        NovoPresenterActivity.connectedIpInDB = myIpDB.getSortedIpInDB();
    }

    /**
     * A null manager is fetched here. The value is written under the key "connected_ssid", which
     * is not the "ssid" key that WifiReceiver reads from "CONNECTED_INFO".
     */
    private void saveConnectedSSID(WifiManager m_wifiMgr) {
        if (m_wifiMgr == null)
            m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        SharedPreferences.Editor PE = settings.edit();
        PE.putString("connected_ssid", m_wifiMgr.getConnectionInfo().getSSID());
        PE.commit();
        System.out.println("save connected_ssid:" + m_wifiMgr.getConnectionInfo().getSSID());
    }

    protected void showVersionNotMatchDialog() {
        if (!version_not_match_dialog.isShowing()) {
            version_not_match_dialog.show();
        }
    }

    /**
     * Clearing isReconnectSuccess before the dialog shows lets other code tell that a reconnect is
     * pending. The isShowing guard stops repeated broadcasts from stacking dialogs.
     */
    protected void showReconnectionDialog() {
        Log.i("BaseDocumentActivity", "showReconnectionDialog");
        isReconnectSuccess = false;
        if (!reconnection_dialog.isShowing()) {
            reconnection_dialog.show();
        }
    }

    protected void showAcceptHostPresenterDialog() {
        if (NovoPresenterActivity.isConnected && NovoPresenterActivity.m_commTask != null && NovoPresenterActivity.m_commTask.nvc_model != null) {
            // The countdown text is shown only for the model and version combinations listed.
            // Everything else hides it, while the dialog itself is still shown.
            if (CommTask.getModel() == 1 || NovoConstant.isB100() || (((CommTask.getModel() == 0 || CommTask.getModel() == 2) && (CommTask.double_rva_version >= 2.5)) || (NovoConstant.isNovoCast() && (CommTask.double_rva_version >= 3.0)))) {
                count_down_second_text.setVisibility(View.VISIBLE);
            } else {
                count_down_second_text.setVisibility(View.GONE);
            }
            if (!accept_host_presenter_dialog.isShowing()) {
                // While paused, the activity is brought forward first so the accept dialog is
                // visible to the user.
                if (isOnPause) {
                    bringApplicationToFront();
                }
                accept_host_presenter_dialog.show();
            }
        }
    }

    private void bringApplicationToFront() {
        KeyguardManager myKeyManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Nothing happens while the keyguard blocks input, so the dialog is not pushed above the
        // lock screen.
        if (!myKeyManager.inKeyguardRestrictedInputMode()) {
            Log.d("TAG", "====Bringging Application to Front====");

            Intent notificationIntent = new Intent(this, BaseDocumentActivity.class);
            // CLEAR_TOP together with SINGLE_TOP reuses the running instance instead of stacking a
            // new one.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    public void showRequestIsAccepted() {
        // Edition 1 always shows the dialog. Edition 2 shows it only when accept_role equals HOST,
        // which is 1.
        if (NovoPresenterActivity.isConnected && (NovoPresenterActivity.g_is_edition == 1 || (NovoPresenterActivity.g_is_edition == 2 && accept_role == HOST))) {
            if (!request_accepted_dialog.isShowing()) {
                request_accepted_dialog.show();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.i("D", "onProgressChanged:" + progress);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.i("D", "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.i("D", "onStopTrackingTouch");
        // Scrolling waits until the drag ends; currentY is expected to have been set elsewhere by
        // then.
        docViewController.scrollTo(0, currentY, true);
    }

    public long screen_on_time;
    public long screen_off_time;
    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // This logs the previous off time, because the field is updated on the next line.
                Log.e("D", "ACTION_SCREEN_OFF screen_off_time:" + screen_off_time);
                screen_off_time = System.currentTimeMillis();
                // on a tablet, disconnect when the screen turns off
                if (NovoPresenterActivity.bTablet && NovoPresenterActivity.isConnected) {
                    click_disconnect();
                }
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screen_on_time = System.currentTimeMillis();
                Log.e("D", "ACTION_SCREEN_ON screen_on_time:" + screen_on_time);
            }
        }
    }

    public WifiManager m_wifiMgr;
    public class WifiReceiver extends BroadcastReceiver {

        private SharedPreferences settings;

        @Override
        public void onReceive(Context context, Intent intent) {
            m_wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // getSSID may come back wrapped in quotes, and it is compared as-is with the stored
            // value.
            String ssid = m_wifiMgr.getConnectionInfo().getSSID();
            System.out.println("current ssid:" + ssid);
            settings = context.getSharedPreferences("CONNECTED_INFO", Context.MODE_PRIVATE);
            String previous_ssid = settings.getString("ssid", "");
            System.out.println("previous_ssid:" + previous_ssid);
            System.out.println("bChangeWifi:" + NovoPresenterActivity.bChangeWifi);
            System.out.println("novo");
            String ip_string = NovoConstant.getWifiIpAddress();
            System.out.println("ip_string:" + ip_string);
            // wifi address lost while connected
            if (ip_string.equals("0.0.0.0") && NovoPresenterActivity.isConnected) {
                showReconnectionDialog();
            }
            // connected to a different wifi
            if (ssid != null && ssid.length() > 0 && !ssid.equals(previous_ssid) && !ip_string.equals("0.0.0.0")) {
                if (NovoPresenterActivity.isConnected) {
                    showReconnectionDialog();
                }
                NovoPresenterActivity.m_wifi_mac_byte_array = NovoConstant.getWifiMac(BaseDocumentActivity.this);
                NovoPresenterActivity.bChangeWifi = true;
                saveSSID(m_wifiMgr);
            }
            // rescan devices on the new wifi
            if (NovoPresenterActivity.bChangeWifi) {
                Log.e("BaseDocumentActivity", "save new wifi");
                if (NovoPresenterActivity.m_commTask != null) {
                    NovoPresenterActivity.m_commTask.set_wifi_mgr(m_wifiMgr);
                    NovoPresenterActivity.m_commTask.rescan();
                    NovoPresenterActivity.bChangeWifi = false;
                }
            }

        }

    }
}
