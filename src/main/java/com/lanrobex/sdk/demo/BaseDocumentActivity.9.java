package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.DrawingOnOffice;
import com.obnebex.novopresenter.blocks.DrawingOnPdf;
import com.obnebex.novopresenter.blocks.TouchViewOffice;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpListViewAdapter;
import com.obnebex.novopresenter.photo.IpRoom;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.VerticalSeekBar;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;
import com.shyyko.zxing.quick.camera.PreviewCallback;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;
import java.util.HashSet;

public abstract class BaseDocumentActivity extends Activity implements SeekBar.OnSeekBarChangeListener,
        EncoderAsyncTask.MediaCodecListener {

    public static int gestureMode = 0;
    private EditText input_ip, input_pin;
    private ToggleButton isPinRequire;
    private LinearLayout progress_layout, titlebar, connected_result_layout;
    private AbsoluteLayout circle_plate_layout;
    private TextView processing, con_qr_code, con_manual_input;
    private EditText input_name;
    private ListView ip_list;
    private IpListViewAdapter ipAdapter;
    private Handler closeReconnectionHandler;
    private Dialog reconnection_dialog;
    private RelativeLayout content_layout;
    protected LinearLayout contentContainer;
    protected boolean isShowReset = false, isShowSetting = false, isShowSettingLookup = false,
            isShowSettingPassword = false, isShowSettingQuality = false, isShowSettingMirrorQuality = false;
    private boolean isShowSettingDetail = false;

    private Bitmap bmp;
    public int screenWidth, screenHeight, fullScreenHeight;
    private BaseDocumentActivity mStyle;
    private FrameLayout con_qrcode_layout;
    private LinearLayout connectionInput_layout, connect_scan_layout, con_input_method;
    protected Handler connectHandler;
    private String fileName;
    private CameraManager cameraManager;
    private CaptureHandler captureHandler;
    private CameraPreviewView cameraPreview;
    private BoundingView boundingView;
    private ImageView wifi_icon;

    private int mViewsCount = 0;
    public TouchViewOffice touchView;
    private float orgScale;
    private DrawingOnOffice drawing;
    private ImageView circle_plate_touch, circle_plate_pen, circle_plate_red, circle_plate_blue, circle_plate_black, circle_plate_eraser, circle_plate_highlight, circle_plate_delete, circle_plate_undo;
    private ImageView circle_plate_red_highlight, circle_plate_blue_highlight, circle_plate_black_highlight, circle_plate_eraser_highlight, circle_plate_highlight_highlight;
    private ImageView circle_plate_red_off, circle_plate_blue_off, circle_plate_black_off, circle_plate_eraser_off, circle_plate_highlight_off, circle_plate_delete_off, circle_plate_undo_off;
    private VerticalSeekBar seekbar;
    private SharedPreferences settings;
    public Handler snapshotHandler;
    /**
     * Posted on snapshotHandler and refreshes the projection only while canGetSnaphot is true.
     * enableGestureMode removes any pending run when leaving annotation mode.
     */
    public final Runnable snapshot_runnable = new Runnable() {
        public void run() {
            System.out.println("snapshot_runnable" + " canGetSnaphot:" + canGetSnaphot);
            if (canGetSnaphot) {
                refreshProjection();
            }
        }
    };


    /**
     * Renders v into a new Bitmap at screenWidth x (screenHeight - 40), so the capture is always
     * 40 px shorter than the screen. The result is also kept in bmp, and each call replaces the
     * previous reference.
     */
    public Bitmap takeScreenShot(View v) {
        // measure specify view
        v.layout(0, 0, screenWidth, screenHeight - 40);
        // view to bitmap
        v.setDrawingCacheEnabled(true);
        v.setFocusable(true);
        v.buildDrawingCache(true);
        Bitmap cacheBitmap = v.getDrawingCache();
        // The drawing cache belongs to the view and is destroyed a few lines below, so it is
        // copied here. Returning cacheBitmap itself would hand back a bitmap that
        // destroyDrawingCache frees.
        bmp = Bitmap.createBitmap(cacheBitmap);
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return bmp;
    }

    /**
     * Clears every popup flag, including the static ones on NovoPresenterActivity, before a single
     * updateLayout call. That way the layout is rebuilt once, with no popup showing.
     */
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
     * Leaves QR scanning and returns to the manual IP/PIN/name form. The camera is released before
     * isQRScan is cleared, so a later qrcodeScan call can create a fresh CameraManager.
     */
    protected void closeQRcode() {
        Log.i("BaseDocumentActivity", "to close qr scan");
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
     * Order matters here. Stopping retries first keeps the comm task from reconnecting while the
     * dialog closes, and removing the timeout callback keeps close_reconnection_runnable from
     * running this method again after the disconnect.
     */
    protected void click_cancel_reconnection() {
        NovoPresenterActivity.m_commTask.setStopRetry(true);
        reconnection_dialog.dismiss();
        closeReconnectionHandler.removeCallbacks(close_reconnection_runnable);
        click_disconnect();
    }

    /**
     * Timeout for the reconnection dialog. It cancels only if the dialog is still showing, so a
     * dialog the user already dismissed does not trigger a second disconnect.
     */
    final Runnable close_reconnection_runnable = new Runnable() {
        public void run() {
            if (reconnection_dialog.isShowing()) {
                click_cancel_reconnection();
            }
        }
    };

    /**
     * Switches the connection panel to QR mode. The layout is updated before qrcodeScan so the
     * preview view is visible when the camera starts.
     */
    protected void openQRcode() {
        Log.i("BaseDocumentActivity", "to open qr scan");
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
     * The content height is fullScreenHeight minus the title bar height. For example, 1080 - 60 =
     * 1020 for a 60 px bar. Files other than ppt/pptx/doc/docx keep the full height and lie under
     * the bar.
     */
    protected void showPhoneTitlebar() {
        titlebar.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams rl2 = new LinearLayout.LayoutParams(screenWidth, fullScreenHeight - titlebar.getLayoutParams().height);
        content_layout.setLayoutParams(rl2);
        FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) contentContainer
                .getLayoutParams();
        rl.gravity = Gravity.CENTER;

        // The file type comes from the extension compared in lower case, so ".PPTX" and ".pptx"
        // are treated the same. fileName must be non-null.
        String lname = fileName.toLowerCase();
        if (lname.endsWith(".ppt") || lname.endsWith(".pptx")) {
            rl.width = screenWidth;
            rl.height = fullScreenHeight - titlebar.getLayoutParams().height;
        } else if (lname.endsWith(".doc") || lname.endsWith(".docx")) {
            rl.leftMargin = 10;
            rl.width = screenWidth;
            rl.height = fullScreenHeight - titlebar.getLayoutParams().height;
        } else {
            rl.width = screenWidth;
            rl.height = fullScreenHeight;
        }
        contentContainer.setLayoutParams(rl);

        // The default seek bar is 25 px wide and 25 px shorter than the screen. On 1920-wide,
        // 1080-tall or 2560-wide screens it becomes 50 px wide at full screenHeight.
        // seekbar.height is kept in step with the params.
        LinearLayout.LayoutParams seekbar_params = new LinearLayout.LayoutParams(25, screenHeight - 25);
        if (screenWidth == 1920 || fullScreenHeight == 1080 || fullScreenHeight == 1080) {
            seekbar_params = new LinearLayout.LayoutParams(50, screenHeight);
        } else if (screenWidth == 2560) {
            seekbar_params = new LinearLayout.LayoutParams(50, screenHeight);
        }
        seekbar.setLayoutParams(seekbar_params);
        seekbar.height = seekbar_params.height;

    }

    /**
     * Word documents keep the title bar: the outer check skips them entirely. Because of that
     * outer check, the inner doc/docx branch is never reached here.
     */
    protected void hidePhoneTitlebar() {
        String lname = fileName.toLowerCase();
        if (!lname.endsWith(".doc") && !lname.endsWith(".docx")) {
            titlebar.setVisibility(View.GONE);

            LinearLayout.LayoutParams rl2 = new LinearLayout.LayoutParams(screenWidth,
                    (fullScreenHeight));
            content_layout.setLayoutParams(rl2);
            FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) contentContainer
                    .getLayoutParams();
            rl.gravity = Gravity.CENTER;
            if (lname.endsWith(".ppt") || lname.endsWith(".pptx")) {
                rl.width = screenWidth;
                rl.height = fullScreenHeight;
            } else if (lname.endsWith(".doc") || lname.endsWith(".docx")) {
                rl.leftMargin = 10;
                rl.width = screenWidth;
                rl.height = fullScreenHeight;
            } else {
                rl.width = screenWidth;
                rl.height = fullScreenHeight;
            }
            contentContainer.setLayoutParams(rl);

            LinearLayout.LayoutParams seekbar_params = new LinearLayout.LayoutParams(25, screenHeight - 25);
            if (screenWidth == 1920 || fullScreenHeight == 1080 || fullScreenHeight == 1080) {
                seekbar_params = new LinearLayout.LayoutParams(50, screenHeight);
            } else if (screenWidth == 2560) {
                seekbar_params = new LinearLayout.LayoutParams(50, screenHeight);
            }
            seekbar.setLayoutParams(seekbar_params);
            seekbar.height = seekbar_params.height;

        }
    }

    /**
     * If the IP field is empty, it is filled from the saved "input_ip" preference before
     * validation. The checks run in order: PIN (only when required), then IP, then a non-blank
     * name. Only the first failure shows a toast.
     */
    protected void click_connect() {
        if (!NovoPresenterActivity.settings.getString("input_ip", "").isEmpty()) {
            if (input_ip.getText().length() == 0) {
                input_ip.setText(NovoPresenterActivity.settings.getString("input_ip", ""));
            }
        }
        if (isPinRequire.isChecked() && (input_pin.getText().toString().length() == 0)) {
            Toast.makeText(this, R.string.invalid_pin, Toast.LENGTH_SHORT).show();
        } else if (input_ip.getText().toString().length() == 0) {

            Toast.makeText(this, R.string.invalid_ip, Toast.LENGTH_SHORT).show();
        } else if (input_name.getText().toString().trim().length() == 0) {

            Toast.makeText(this, R.string.please_input_name, Toast.LENGTH_SHORT).show();
        } else {
            // The camera is released before connecting so that the QR preview and the connection
            // do not run together. isQRScan is reset so that scanning can start again later.
            if (cameraManager != null) {
                Log.e("BaseDocumentActivity", "release camera");
                cameraManager.release();
                NovoPresenterActivity.isQRScan = false;
            }
            // Names longer than 30 characters skip the connection and only show the limit toast.
            // The length check counts untrimmed characters, while the blank check above trims.
            if (input_name.getText().toString().length() > 0 && input_name.getText().toString().length() <= 30) {

                processing.setText(getString(R.string.connecting));

                // The connect runnable is posted before connectWithName is called. Any result sent
                // to m_msgHandler is handled afterwards on the looper, once the progress view set
                // up below is already showing.
                connectHandler.post(connect_runnable);

                con_qrcode_layout.setVisibility(View.GONE);
                connectionInput_layout.setVisibility(View.GONE);
                progress_layout.setVisibility(View.VISIBLE);
                con_input_method.setVisibility(View.INVISIBLE);
                wifi_icon.setVisibility(View.GONE);
                alignIpLeft(10);
                NovoConstant.connectWithName(input_ip.getText().toString(),
                        NovoConstant.getNewName(input_name.getText().toString()), input_pin.getText().toString(),
                        m_msgHandler, isPinRequire.isChecked());
            }
            if (input_name.getText().toString().length() > 30) {
                Toast.makeText(this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Guarded by the static isQRScan flag, so repeated calls do not open the camera twice. The
     * preview view is sized to the camera's preview dimensions before frames are requested.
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
            captureHandler = new CaptureHandler(cameraManager, this, new OnDecoded());
            cameraManager.requestNextFrame(new PreviewCallback(captureHandler, cameraManager));
            cameraPreview.setCameraManager(cameraManager);
            boundingView.setCameraManager(cameraManager);
            NovoPresenterActivity.isQRScan = true;
        }

    }

    /**
     * Returns the file path stored in MediaStore's DATA column for uri, or null when the query
     * returns no cursor. If the cursor is empty, moveToFirst fails and getString is called on an
     * invalid position.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }

    /**
     * gestureMode 1 means annotation, 0 means gesture. This static is shared by all instances. The
     * active tool icons are shown and their dimmed "_off" copies are hidden.
     */
    protected void enableAnnotationMode() {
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
     * Wraps the bitmap in a TouchViewOffice at scale 1.0 at the origin, and builds a matching
     * DrawingOnOffice with the current pen colour. Both get the same mViewsCount id, which is then
     * incremented. Returns null when the bitmap is null.
     */
    protected TouchViewOffice getTouchViewOffice(Bitmap returnedImage) {
        try {
            System.gc();
            if (returnedImage != null) {

                int imageWidth = returnedImage.getWidth();
                int imageHeight = returnedImage.getHeight();
                Log.i("BaseDocumentActivity", "internet Image width from bitmap: " + imageWidth);
                Log.i("BaseDocumentActivity", "internet Image height from bitmap: " + imageHeight);
                Log.i("BaseDocumentActivity", "internet screenHeight: " + screenHeight);

                orgScale = (float) 1.0f;

                float posX = 0.0f;
                float posY = 0.0f;

                // scale = 1.0 ==> no Scale
                touchView = new TouchViewOffice(this, mStyle, new BitmapDrawable(	returnedImage), mViewsCount, 1.0f, posX, posY);
                drawing = new DrawingOnOffice(this, mStyle, new BitmapDrawable(	returnedImage), mViewsCount, 1.0f, posX, posY,DrawingOnPdf.color);


                touchView.setClickable(true);

                touchView.setmSelected(true);

                touchView.invalidate();
                mViewsCount++;
                return touchView;
            }
        } catch (NullPointerException e) {
            Log.i("BaseDocumentActivity", "null image");
        }
        return null;
    }

    /**
     * Rebuilds the device list in three steps: scanned addresses, then previously connected
     * addresses not found in the scan, then lookup addresses. Null scanned addresses are skipped.
     */
    private void getListOfIPAddress() {
        NovoPresenterActivity.scanIpList.clear();
        NovoPresenterActivity.listOfIpRoom.clear();

        int length = NovoPresenterActivity.m_commTask.get_scaned_ip_address_num();
        for (int i = 0; i < length; i++) {
            Log.e("BaseDocumentActivity", "scaned ip = " + NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
            Log.e("BaseDocumentActivity", "scaned room name = " + NovoPresenterActivity.m_commTask.get_rva_room_name(i));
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
        // remove duplicate
        HashSet hs = new HashSet();
        hs.addAll(NovoPresenterActivity.listOfIpRoom);
        NovoPresenterActivity.listOfIpRoom.clear();
        NovoPresenterActivity.listOfIpRoom.addAll(hs);

        if (NovoPresenterActivity.m_lookup_ip_list != null) {
            for (int i = 0; i < NovoPresenterActivity.m_lookup_ip_list.size(); i++) {
                NovoPresenterActivity.listOfIpRoom.add(NovoPresenterActivity.m_lookup_ip_list.get(i));
            }
        }

        ipAdapter = new IpListViewAdapter(this,	NovoPresenterActivity.listOfIpRoom);
        ip_list.setAdapter(ipAdapter);
    }

    /**
     * Addresses from the database are compared with getIpOnly applied to the scanned address, so a
     * scanned entry with extra parts still counts as a match. Unmatched addresses are added with
     * an empty room name and both flags false.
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
     * Returning to gesture mode cancels any pending snapshot refresh. The tool icons are replaced
     * by their "_off" copies at alpha 60 out of 255, so they show as dimmed.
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

    private void hideAllHighlight() {
        circle_plate_red_highlight.setVisibility(View.GONE);
        circle_plate_blue_highlight.setVisibility(View.GONE);
        circle_plate_black_highlight.setVisibility(View.GONE);
        circle_plate_highlight_highlight.setVisibility(View.GONE);
        circle_plate_eraser_highlight.setVisibility(View.GONE);
    }

    public boolean eraseMode =false;
    private void hideCircle() {
        circle_plate_layout.setVisibility(View.GONE);
    }

    /**
     * Re-applies eraser mode to the drawing when the palette reappears, so the eraser choice
     * survives a hide/show cycle. Nothing is done if no drawing exists yet.
     */
    private void showCircle() {
        circle_plate_layout.setVisibility(View.VISIBLE);
        if(drawing!=null){
            Log.i("BaseDocumentActivity", "eraseMode:"+eraseMode);
            if(eraseMode){
                drawing.setEraser();
            }
        }
    }

    /**
     * The PIN is written to preferences as plain text. commit() writes synchronously, on the
     * calling thread.
     */
    private void savePin(String pin) {
        SharedPreferences.Editor PE = settings.edit();
        PE.putString("pin", pin);
        PE.commit();
        Log.i("BaseDocumentActivity", "save pin");
    }

    protected void unLock() {
        NovoPresenterActivity.isLock = false;
        checkFuncItems();
    }
}
