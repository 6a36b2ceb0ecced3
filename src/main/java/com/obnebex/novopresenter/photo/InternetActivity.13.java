package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.obnebex.novopresenter.blocks.DrawingOnInternet;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.io.ByteArrayOutputStream;

public class InternetActivity extends Activity implements  EncoderAsyncTask.MediaCodecListener {

    private static final String TAG = "InternetActivity";
    private static final int MAX_FILE_SIZE = 1000000;

    Bitmap b;

    byte[] fBytes;

    private int screenWidth;
    private int fullScreenHeight;

    protected EditText input_ip;
    private EditText input_pin;

    private SharedPreferences settings;

    private LinearLayout titlebar;
    private LinearLayout url_layout;

    protected boolean isShowFuncList = false;
    protected boolean isGotoVideoActivity = false;
    protected boolean isShowQrInfo;

    private RelativeLayout internet_layout;
    private RelativeLayout qr_info;
    private boolean is_phone_landscape;


    public static int gestureMode = 0;

    private DrawingOnInternet drawing;
    public boolean eraseMode;

    private Dialog youtube_dialog;
    private float curScale;

    public Handler snapshotHandler;
    public final Runnable snapshot_runnable;
    private ImageView circle_plate_eraser;
    private ImageView circle_plate_delete_off;
    private ImageView circle_plate_undo_off;

    /**
     * Renders a view into a new ARGB_8888 bitmap sized from its layout params. The view is
     * measured and laid out at exactly that size first, so it can be drawn even if it was never
     * attached to a window. The params must hold concrete pixel sizes, not MATCH_PARENT or
     * WRAP_CONTENT. Returns null when memory runs out, and the result is also kept in the field b.
     */
    public Bitmap loadBitmapFromView(View v) {
        try {
            b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().height, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
        }catch (OutOfMemoryError e){
            Log.e(TAG, "out of memorry error");
            return null;
        }

        return b;
    }

    /**
     * Sends the current screen (or the QR panel) to the projector as a JPEG. Returns true when
     * mirroring already covers the projection, or when an image was handed to the data thread. It
     * returns false when sending was skipped.
     */
    public boolean refreshProjection(){
        boolean result = false;

        // Mirroring makes sending still images unnecessary, so the method reports success without
        // capturing anything. This holds when mirroring is supported and the device is not a Touch
        // D1 (or the presenter is full screen), or when the comm task says it can mirror.
        if((NovoConstant.isSupportMirror() &&
                (!NovoConstant.isNovoTouchD1()||NovoPresenterActivity.isFullScreen))||
                    NovoPresenterActivity.m_commTask.m_can_mirror){
            //当前处于镜像状态，不用再发图像给投影仪
            result = true;
        }else {
            // While the video dialog is showing, nothing is captured and the method falls through
            // to return false.
            if (youtube_dialog != null && youtube_dialog.isShowing()) {
                Log.e(TAG, "youtube_dialog is showing");
                //视频播放时，不发送图像给投影仪
            }else if (isGotoVideoActivity) {
                // While switching to the video activity, the method returns false without
                // capturing.
                return result;
            } else {
                Log.e(TAG, "canSendImageData:" + NovoPresenterActivity.canSendImageData);
                boolean canRefresh = false;
                // A frame is only built when three conditions all hold: the data thread is idle,
                // image sending is allowed, and the data connection is up. If any of them fails,
                // the method returns false with no capture work.
                if(NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend()){
                    //没有处于传送图像的状态
                    if(NovoPresenterActivity.canSendImageData){
                        //允许发送图像
                        if(NovoPresenterActivity.m_commTask.m_dataThread.isDataConnected()){
                            canRefresh = true;
                        }else{
                            Log.i(TAG, "refreshProjection -> isDataConnected == false");
                        }
                    }
                }
                if(canRefresh)
                {
                    Bitmap bm_new;
                    // Normally the screen capture is sent. While the QR info panel is shown, that
                    // panel is rendered instead, fitted and centered into a full screen-sized
                    // ImageView, so the projector shows it at screen proportions.
                    if (!isShowQrInfo) {
                        bm_new = captureScreen();
                    } else {
                        Bitmap org_bm_new = NovoConstant.loadBitmapFromView(qr_info);
                        // 实例化ImageView控件
                        ImageView iv = new ImageView(this);
                        iv.setImageBitmap(org_bm_new);
                        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        iv.setLayoutParams(new AbsListView.LayoutParams(screenWidth, fullScreenHeight));
                        //将ImageView保存为bitmap
                        bm_new = loadBitmapFromView(iv);
                        // 宽度超过1920且不是全屏时缩小一半
                        if(screenWidth > 1920 && !NovoConstant.isPresenterInFullScreen()){
                            bm_new = Bitmap.createScaledBitmap(bm_new, bm_new.getWidth()/2, bm_new.getHeight()/2, false);
                        }
                    }
                    if (bm_new != null) {
                        if (bm_new != null) {
                            ByteArrayOutputStream stream;
                            byte[] fBytes;
                            try {
                                stream = new ByteArrayOutputStream();
                                bm_new.compress(Bitmap.CompressFormat.JPEG, NovoPresenterActivity.quality_ratio, stream);
                                //将bitmap转成byte
                                fBytes = stream.toByteArray();

                                // 如果超过上限则降低质量重新压缩
                                if (fBytes.length > MAX_FILE_SIZE) {
                                    stream.flush();
                                    stream.reset();
                                    // 如果原压缩率大于90则按80压缩，否则按50压缩
                                    if(NovoPresenterActivity.quality_ratio>90) {
                                        bm_new.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                                    }else {
                                        bm_new.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                                    }
                                    fBytes = stream.toByteArray();
                                }
                                // 还超过上限则按40压缩
                                if (fBytes.length > MAX_FILE_SIZE) {
                                    stream.flush();
                                    stream.reset();
                                    bm_new.compress(Bitmap.CompressFormat.JPEG, 40, stream);
                                    fBytes = stream.toByteArray();
                                }
                                // 如果40也很大，则不发送
                                if (fBytes.length > MAX_FILE_SIZE) {
                                    return result;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                return result;
                            }

                            // This waits for the data thread to become free, up to 5 attempts with
                            // a one-second sleep between them. That can block the calling thread
                            // for about 5 seconds. If no attempt succeeds, the frame is dropped
                            // silently, but result still becomes true below.
                            int try_count = 0;
                            while (true) {
                                try_count ++;
                                // The readiness check is repeated here because the earlier check
                                // in canRefresh may be stale after compression. setFileForDisplay
                                // is only called while isReadyToSend() reports true, so two images
                                // are never handed over at once.
                                if (NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend()) {
                                    NovoPresenterActivity.m_commTask.m_dataThread.setFileForDisplay(fBytes);
                                    break;
                                }else{
                                    Log.e(TAG, "can't send at the same time.");
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                if(try_count >= 5){
                                    // 最多尝试5次
                                    break;
                                }
                            }

                            internet_layout.setDrawingCacheEnabled(false);
                            result = true;
                        } else {
                            Log.i(TAG, "refreshProjection -> bm_new == null");
                        }
                    } else {
                        Log.i(TAG, "refreshProjection -> bm_new == null");
                    }
                }
            }
        }
        return result;
    }

    public void setCurScale(float v) {
        curScale = v;
    }

    @Override
    public void onRestart() {
        // The projected image is refreshed on return, because another activity may have replaced
        // it meanwhile.
        super.onRestart();
        Log.e(TAG, "onRestart");
        //返回时刷新投影图像
        refreshProjection();
    }

    private ImageView circle_plate_black;
    private ImageView circle_plate_highlight;
    private ImageView circle_plate_delete;
    private ImageView circle_plate_pen;
    private ImageView circle_plate_red;
    private ImageView circle_plate_touch;
    private ImageView circle_plate_red_off;
    private ImageView circle_plate_blue;
    private ImageView circle_plate_red_highlight;
    private ImageView circle_plate_blue_off;
    private ImageView circle_plate_blue_highlight;
    private ImageView circle_plate_black_off;
    private ImageView circle_plate_black_highlight;
    private ImageView circle_plate_highlight_off;
    private ImageView circle_plate_highlight_highlight;
    private ImageView circle_plate_undo;
    private ImageView circle_plate_eraser_off;
    private ImageView circle_plate_eraser_highlight;
    private AbsoluteLayout circle_plate_layout;

    private void hideCircle() {
        circle_plate_layout.setVisibility(View.GONE);
    }

    /**
     * Eraser state is reapplied when the plate is shown again, so the drawing surface matches
     * eraseMode.
     */
    private void showCircle() {
        circle_plate_layout.setVisibility(View.VISIBLE);

        if(drawing != null){
            Log.i(TAG, "eraseMode:" + eraseMode);
            if(eraseMode){
                drawing.setEraser();
            }
        }
    }

    /**
     * Switches the circle plate to annotation mode by setting gestureMode to 1. The active tool
     * buttons are shown and their disabled counterparts hidden. enableGestureMode does the exact
     * reverse.
     */
    protected void enableAnnotationMode() {

        gestureMode = 1;
        // 注释模式下，点击切换到手势模式
        circle_plate_touch.setVisibility(View.VISIBLE);
        circle_plate_pen.setVisibility(View.GONE);

        // 显示各颜色和工具按钮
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

    private void hideAllHighlight() {
        circle_plate_red_highlight.setVisibility(View.GONE);
        circle_plate_blue_highlight.setVisibility(View.GONE);
        circle_plate_black_highlight.setVisibility(View.GONE);
        circle_plate_highlight_highlight.setVisibility(View.GONE);
        circle_plate_eraser_highlight.setVisibility(View.GONE);
    }

    protected void enableGestureMode() {

        gestureMode = 0;
        // Leaving annotation mode cancels any pending snapshot, so a queued capture does not run
        // after drawing is switched off.
        snapshotHandler.removeCallbacks(snapshot_runnable);

        // 手势模式下，点击切换到白板模式
        circle_plate_touch.setVisibility(View.GONE);
        circle_plate_pen.setVisibility(View.VISIBLE);

        // 显示禁用状态的按钮
        circle_plate_red_off.setVisibility(View.VISIBLE);
        circle_plate_blue_off.setVisibility(View.VISIBLE);
        circle_plate_black_off.setVisibility(View.VISIBLE);
        circle_plate_highlight_off.setVisibility(View.VISIBLE);
        circle_plate_delete_off.setVisibility(View.VISIBLE);
        circle_plate_eraser_off.setVisibility(View.VISIBLE);
        circle_plate_undo_off.setVisibility(View.VISIBLE);

        // 灰色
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

    /**
     * Falls back to the system wifi service when no manager is passed in. commit() writes
     * synchronously, so the SSID is stored before the method returns.
     */
    private void saveSSID(WifiManager m_wifiMgr) {
        if (null == m_wifiMgr) {
            m_wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
        }
        SharedPreferences.Editor PE = settings.edit();
        PE.putString("ssid", m_wifiMgr.getConnectionInfo().getSSID());
        PE.commit();
        System.out.println("save ssid:" + m_wifiMgr.getConnectionInfo().getSSID());
    }

    public IpInfo fillConnectionInfo(String decodedData) {
        Log.i(TAG, "decodedData:" + decodedData);
        String[] con_info = decodedData.split(";");
        IpInfo ipInfo = new IpInfo();
        if (decodedData.startsWith("http://")) {
            int parameterStartPosition = decodedData.indexOf("?");
            // Without a '?' after position 0, the URL yields an empty IpInfo and the input fields
            // are left untouched.
            if (parameterStartPosition > 0) {
                String parameterString = decodedData.substring(parameterStartPosition + 1);
                Log.i(TAG, "parameterString:" + parameterString);
                con_info = parameterString.split("&");

                String SSID;
                String wifi_ip;
                String lan_ip;
                String usb_ip;
                String pin;
                String ip;
                // 有wifi_ip,lan_ip,usb_ip
                if (parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 1");
                    SSID = con_info[0].substring(5);
                    wifi_ip = con_info[1].substring(8);
                    lan_ip = con_info[2].substring(7);
                    usb_ip = con_info[3].substring(7);
                    pin = con_info[4].substring(4);
                    // 优先显示wifi IP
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
                    Log.i(TAG, "fillConnectionInfo if 1 SSID:"+SSID+" wifi_ip:"+wifi_ip
                            +" lan_ip:"+lan_ip+" usb_ip:"+usb_ip+" pin:"+pin);
                } else if (parameterString.contains("WiFi_IP")
                        && !parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 2");
                    SSID = con_info[0].substring(5);
                    wifi_ip = con_info[1].substring(8);
                    usb_ip = con_info[2].substring(7);
                    pin = con_info[3].substring(4);
                    // 优先显示wifi IP
                    if (wifi_ip.equals("0.0.0.0")) {
                        input_ip.setText(usb_ip);
                    } else {
                        input_ip.setText(wifi_ip);
                    }
                    input_pin.setText(pin);
                    ipInfo.wifi_ip = wifi_ip;
                    ipInfo.usb_ip = usb_ip;
                    ipInfo.pin = pin;
                    Log.i(TAG, "fillConnectionInfo if 2 SSID:"+SSID+" wifi_ip:"
                            +wifi_ip+" usb_ip:"+usb_ip+" pin:"+pin);
                } else if (parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && !parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 3");
                    SSID = con_info[0].substring(5);
                    wifi_ip = con_info[1].substring(8);
                    lan_ip = con_info[2].substring(7);
                    pin = con_info[3].substring(4);
                    // 优先显示wifi IP
                    if (wifi_ip.equals("0.0.0.0")) {
                        input_ip.setText(lan_ip);
                    } else {
                        input_ip.setText(wifi_ip);
                    }
                    input_pin.setText(pin);
                    ipInfo.wifi_ip = wifi_ip;
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.pin = pin;
                    Log.i(TAG, "SSID:" + SSID + " IP:" + wifi_ip + " pin:" + pin);
                } else if (parameterString.contains("WiFi_IP")
                        && !parameterString.contains("LAN_IP")
                        && !parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 4");
                    SSID = con_info[0].substring(5);
                    // The IP field may carry either of two prefixes, an 8-character one when it
                    // contains WiFi and a 3-character one otherwise, so the cut length follows
                    // which one is present.
                    if (con_info[1].contains("WiFi")){
                        ip = con_info[1].substring(8);
                    }else{
                        ip = con_info[1].substring(3);
                    }
                    pin = con_info[2].substring(4);
                    input_ip.setText(ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = "0.0.0.0";
                    ipInfo.wifi_ip = ip;
                    ipInfo.pin = pin;
                    Log.i(TAG, "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
                } else if (!parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && !parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 5");
                    lan_ip = con_info[0].substring(7);
                    pin = con_info[1].substring(4);
                    input_ip.setText(lan_ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.wifi_ip = "0.0.0.0";
                    ipInfo.pin = pin;
                } else if (!parameterString.contains("WiFi_IP")
                        && !parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 6");
                    usb_ip = con_info[0].substring(7);
                    pin = con_info[1].substring(4);
                    input_ip.setText(usb_ip);
                    input_pin.setText(pin);
                    ipInfo.usb_ip = usb_ip;
                    ipInfo.wifi_ip = "0.0.0.0";
                    ipInfo.pin = pin;
                } else if (!parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 7");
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
        }else {
            // 最后一个元素带版本号(v1./v2.)时按元素个数解析
            if(con_info[con_info.length - 1].contains("v1.") || con_info[con_info.length - 1].contains("v2.")){
                String SSID;
                String wifi_ip;
                String lan_ip;
                String pin;
                String ip;

                if(con_info != null && con_info.length == 3){
                    lan_ip = con_info[0].substring(7);
                    pin = con_info[1].substring(4);
                    input_ip.setText(lan_ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.wifi_ip = "0.0.0.0";
                    ipInfo.pin = pin;
                }

                if(con_info != null && con_info.length == 4) {
                    SSID = con_info[0].substring(5);
                    if (con_info[1].contains("WiFi")){
                        ip = con_info[1].substring(8);
                    }else{
                        ip = con_info[1].substring(3);
                    }
                    pin = con_info[2].substring(4);
                    input_ip.setText(ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = "0.0.0.0";
                    ipInfo.wifi_ip = ip;
                    ipInfo.pin = pin;
                    Log.i(TAG, "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
                }else if(con_info != null && con_info.length == 5){
                    SSID = con_info[0].substring(5);
                    wifi_ip = con_info[1].substring(8);
                    lan_ip = con_info[2].substring(7);
                    pin = con_info[3].substring(4);
                    // 优先显示wifi IP
                    if (wifi_ip.equals("0.0.0.0")) {
                        input_ip.setText(lan_ip);
                    } else {
                        input_ip.setText(wifi_ip);
                    }
                    input_pin.setText(pin);
                    ipInfo.wifi_ip = wifi_ip;
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.pin = pin;
                    Log.i(TAG, "SSID:" + SSID + " IP:" + wifi_ip + " pin:" + pin);
                }
            }else{
                String SSID;
                String ip = "";
                String pin = "";

                // 没有版本号的wlan格式
                SSID = con_info[0].substring(5);
                if (con_info != null && con_info.length > 1) {
                    if (con_info[1].contains("WiFi")) {
                        ip = con_info[1].substring(8);
                    } else {
                        ip = con_info[1].substring(3);
                    }
                }

                if (con_info != null && con_info.length > 2) {
                    pin = con_info[2].substring(4);
                }
                input_ip.setText(ip);
                input_pin.setText(pin);
                ipInfo.wifi_ip = ip;
                ipInfo.lan_ip = "0.0.0.0";
                ipInfo.pin = pin;
                Log.i(TAG, "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
            }
        }
        return ipInfo;
    }

    public void fillIpPin(String lan_ip, String pin) {
        input_ip.setText(lan_ip);
        input_pin.setText(pin);
    }

    private class CustomeGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Fling events can arrive without a start event. Multi-touch flings are ignored so
            // that pinch gestures do not toggle the bars.
            if (null == e1 || null == e2)
                return false;
            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return false;

            } else {
                try {
                    // Only in phone landscape does an upward fling show the title bar and URL bar,
                    // and a downward one hide them and close the function list. A purely
                    // horizontal fling returns false.
                    if (is_phone_landscape) {
                        if (e1.getY() - e2.getY() > 0) {
                            Log.i(TAG, "bottom to top");
                            showTitleUrl();
                            return true;
                        } else if (e1.getY() - e2.getY() < 0) {
                            Log.i(TAG, "top to bottom");
                            hideTitleUrl();
                            isShowFuncList = false;
                            updateLayout();
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // 忽略异常
                }
            }
            return false;
        }

    }

    public void hideTitleUrl(){
        titlebar.setVisibility(View.GONE);
        url_layout.setVisibility(View.GONE);
    }

    public void showTitleUrl(){
        titlebar.setVisibility(View.VISIBLE);
        url_layout.setVisibility(View.VISIBLE);
    }

}
